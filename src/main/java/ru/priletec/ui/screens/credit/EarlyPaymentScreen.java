/*
 * Shows an early-repayment summary for the Agreement passed to the constructor. onShow binds the
 * views, then fills the payable amount, overpay, debt, penalty, last-update date and an
 * explanation, and wires the back, pay and tab buttons. The credit type chooses the data source:
 * "pos" and "cashoncard" read out_standing_comp, while "cash" reads deppt. The payable amount is
 * kept in paySum, so the pay button later hands the same figure to PayCreditScreen along with the
 * agreement id.
 */
package ru.priletec.ui.screens.credit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.DemoScreen;
import ru.priletec.ui.screens.notifications.NotificationsScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.DateTimeUtils;
import ru.priletec.utils.MoneyUtils;
import ru.priletec.utils.NotificationUtils;
import ru.priletec.utils.data.cdata.Agreement;

/**
 * Holds one agreement for its lifetime; every figure except the update date is read from it again
 * each time onShow runs.
 */
public class EarlyPaymentScreen extends DemoScreen {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.payAmount)
    TextView payAmount;
    @BindView(R.id.overpay)
    TextView overpay;
    @BindView(R.id.debt)
    TextView debt;
    @BindView(R.id.penalty)
    TextView penalty;
    @BindView(R.id.dateUpdate)
    TextView dateUpdate;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.makePayment)
    TextView makePayment;

    @BindView(R.id.mainTab)
    ImageView mainTab;
    @BindView(R.id.contactsTab)
    ImageView contactsTab;
    @BindView(R.id.notificationsTab)
    ImageView notificationsTab;

    private final Agreement agreement;
    /**
     * Assigned in onShow and read by the pay button's listener, so the payment screen gets the
     * amount the user saw.
     */
    private Double paySum;

    public EarlyPaymentScreen(Agreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_early_payment);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Must come before the setters below, because each of them writes to the annotated fields
        // that this call fills.
        ButterKnife.bind(this, view);
        NotificationUtils.checkNotificationCount(view);

        setToolbar();

        // Keeps the displayed value instead of deriving it again, so the button and the payAmount
        // field cannot disagree.
        paySum = setPayAmount();
        setOverpay();
        setDebt();
        setPenalty();
        setDate();
        setComment();
        setPayButton();
        setBottomNavBar();
    }

    private void setToolbar() {
        back.setOnClickListener(v -> getParent().back());
    }

    /**
     * Defaults to 0.0 for unknown credit types or when the record the amount comes from is null, so
     * the field and button amount are never null from this path.
     */
    private Double setPayAmount() {
        Double paySum = 0.0;
        // Lower-casing makes the match ignore case, so "POS" and "Cash" still hit their branches.
        switch (agreement.realmGet$creditType().toLowerCase()) {
            case "pos":
            case "cashoncard":
                // POS and cashoncard agreements take the early-redeem amount straight from
                // out_standing_comp with no further arithmetic.
                if (agreement.realmGet$out_standing_comp() != null)
                    paySum = agreement.realmGet$out_standing_comp().realmGet$earlyRedeemAmount();
                break;
            case "cash":
                // The value comes from deppt and debtBalance; for example an amount of 100000 with
                // a balance of 40000 gives 60000.
                if (agreement.realmGet$deppt() != null)
                    paySum = agreement.realmGet$deppt().realmGet$amount() - agreement.realmGet$debtBalance();
                break;
            default:
        }

        payAmount.setText(MoneyUtils.formatMoneyCopWith0(paySum));
        return paySum;
    }

    private void setOverpay() {
        // Shows debtBalance, the same figure that is subtracted from deppt's amount for cash
        // credits.
        overpay.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$debtBalance()));
    }

    private void setDebt() {
        // Debt here is overDue minus ovdloanint; for example, 5000 overdue with 800 ovdloanint
        // shows 4200.
        if (agreement.realmGet$out_standing_comp() != null) {
            debt.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$out_standing_comp().realmGet$overDue() - agreement.realmGet$out_standing_comp().realmGet$ovdloanint()));
        } else {
            // Otherwise six deppt components are added, for example 3000+500+200+50+0+100 = 3850;
            // deppt is used without a check, so it must exist whenever out_standing_comp is
            // absent.
            debt.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$deppt().realmGet$amountToPay() +
                    agreement.realmGet$deppt().realmGet$interestDebt() +
                    agreement.realmGet$deppt().realmGet$insPayment() +
                    agreement.realmGet$deppt().realmGet$smsPay() +
                    agreement.realmGet$deppt().realmGet$commissionOverDue() +
                    agreement.realmGet$deppt().realmGet$commission()));
        }
    }

    private void setPenalty() {
        if (agreement.realmGet$out_standing_comp() != null) {
            // Adds overdueloanInit and penalty, for example 300 + 120 shows 420; agreements
            // without out_standing_comp show zero.
            penalty.setText(MoneyUtils.formatMoneyCopWith0(agreement.realmGet$out_standing_comp().realmGet$overdueloanInit() +
                    agreement.realmGet$out_standing_comp().realmGet$penalty()));
        } else {
            penalty.setText(MoneyUtils.formatMoneyCopWith0(0.0));
        }
    }

    private void setDate() {
        // The timestamp belongs to the whole credits data held by DataRepository, not to this
        // agreement; an empty result leaves dateUpdate with its layout text.
        String date = DateTimeUtils.longDateToSimpleDate(
                DataRepository.getInstance().getCreditsData().getLastUpdate(), true);

        if (!TextUtils.isEmpty(date)) {
            dateUpdate.setText(date);
        }
    }

    private void setComment() {
        // Uses the same type grouping as setPayAmount, so the explanation matches the formula
        // used; other types keep the layout's comment text.
        switch (agreement.realmGet$creditType().toLowerCase()) {
            case "pos":
            case "cashoncard":
                comment.setText(R.string.early_payment_comment_pos);
                break;
            case "cash":
                comment.setText(R.string.early_payment_comment_cash);
                break;
            default:
        }
    }

    private void setPayButton() {
        // The lambda reads paySum when tapped, after onShow has set it, so the amount sent equals
        // the one shown.
        makePayment.setOnClickListener(v -> getParent().go(new PayCreditScreen(paySum, agreement.realmGet$agreementId()), true, "PayCreditScreen"));
    }

    private void setBottomNavBar() {
        // Highlights the main tab; each tab listener opens a new screen through go and then calls
        // clearHistory on the parent.
        mainTab.setSelected(true);
        mainTab.setOnClickListener(v -> {
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        });
        contactsTab.setOnClickListener(v -> {
            getParent().go(new ContactsScreen(true));
            getParent().clearHistory();
        });
        notificationsTab.setOnClickListener(v -> {
            getParent().go(new NotificationsScreen());
            getParent().clearHistory();
        });
    }
}
