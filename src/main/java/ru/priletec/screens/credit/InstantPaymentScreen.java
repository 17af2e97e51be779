/*
 * Builds a screen that tells the user how much is needed to settle a credit agreement and offers a
 * button to pay that amount. onShow chooses the amount and a text template from the agreement's
 * credit type. It fills the template with the amount and a date, then decides whether the pay
 * button stays visible. The same amount is handed to PayCreditScreen when the button is pressed. A
 * bottom tab bar switches to the credits, contacts or notifications screens and clears the
 * navigation history after each switch.
 */
package ru.priletec.screens.credit;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;
import by.renvivia.widgets.AssetFontTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.priletec.R;
import ru.priletec.screens.ContactsScreen;
import ru.priletec.screens.CreditsScreen;
import ru.priletec.screens.notifications.NotificationsScreen;
import ru.priletec.screens.pay.PayCreditScreen;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.utils.data.cdata.Agreement;

public class InstantPaymentScreen extends Screen {
    /**
     * May be null; in that case the amount becomes 0 and the pay button ends up hidden.
     */
    private Agreement agreement;
    private boolean showed = false;
    private Handler updater = new Handler();
    public InstantPaymentScreen(Agreement agreement) {
        this.agreement = agreement;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_instant_payment);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        final Settings settings = getParent().getData("settings", Settings.class);
        // Final so the pay button's listener can capture it; each branch below assigns it exactly
        // once.
        final Double sum;
        if (agreement != null) {
            if (agreement.creditType == null) {
                // Without a credit type, the debt amount is used, or 0 when there is no debt
                // object.
                sum = (agreement.dept != null) ? agreement.dept.amount : 0;
            } else {
                // Credit types are compared in lower case, so "POS" and "pos" both pick the
                // early-redemption amount.
                switch (agreement.creditType.toLowerCase()) {
                    case "pos":
                    case "cashoncard":
                        sum = ((agreement != null) && (agreement.outStandingComp != null)) ? agreement.outStandingComp.earlyRedeemAmount : 0;
                        break;
                    // Any other type, "cash" included, uses the debt amount as in the untyped
                    // case.
                    default:
                        sum = ((agreement != null) && (agreement.dept != null)) ? agreement.dept.amount : 0;
                }
            }
        } else {
            // A null agreement shows 0.
            sum = 0.;
        }

        AssetFontTextView makePayment = ((AssetFontTextView) view.findViewById(R.id.make_payment));

        // Today's date is the value shown if reading the last update time throws.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        String dateStr = sdf.format(date);

        try {
            // If this call throws, even for a null settings object, the catch leaves dateStr at
            // today's date.
            settings.getLastUpdate();
            sdf = new SimpleDateFormat("dd.MM.yyyy");
            // The formatter shows the stored update time in the default zone.
            Date resultdate = new Date(getParent().getData("settings", Settings.class).getLastUpdate());
            dateStr = sdf.format(resultdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Default template for missing or unlisted credit types; with it the pay button stays
        // visible unless the close-date check hides it.
        int resString = R.string.instant_payment_text;

        if (agreement != null && agreement.creditType != null) {
            switch (agreement.creditType.toLowerCase()) {
                case "pos":
                case "cashoncard":
                    resString = R.string.instant_payment_for_pos;
                    break;
                // Cash credits never offer the pay button here; it is both hidden and disabled.
                case "cash":
                    resString = R.string.instant_payment_for_cash;
                    makePayment.setVisibility(View.GONE);
                    makePayment.setEnabled(false);
                    break;
            }
        }

        // Both dates go through the same day-only pattern, so today is cut to midnight. The button
        // is hidden only when the plan close date is strictly before today: a close date of
        // yesterday hides it, and a close date of today keeps it.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date dateAfter = format.parse(agreement.planCloseDate);
            Date dateBefore = format.parse(format.format(new Date()));

            if (dateBefore.after(dateAfter)) {
                makePayment.setVisibility(View.GONE);
                makePayment.setEnabled(false);
            }
        } catch (ParseException | NullPointerException e) {
            // An unparseable or missing close date, or no agreement, also hides the button.
            makePayment.setVisibility(View.GONE);
            makePayment.setEnabled(false);
        }

        ((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(getContext().getString(resString, Utils.toMoneyCopWith0(sum) + " " + getContext().getString(R.string.r), dateStr)));

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        // Passes the same sum that the text shows, so the payment screen starts from that figure;
        // the history entry is tagged "PayCreditScreen".
        makePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new PayCreditScreen(sum), true, "PayCreditScreen");
            }
        });

        initBottomNavBar(view);
    }

    /**
     * Marks the main tab as selected. Each tab opens its screen first and then clears the
     * navigation history.
     */
    private void initBottomNavBar(View root) {
        root.findViewById(R.id.main_tab).setSelected(true);
        root.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new CreditsScreen());
                getParent().clearHistory();
            }
        });

        root.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new ContactsScreen());
                getParent().clearHistory();
            }
        });

        root.findViewById(R.id.notifications_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParent().go(new NotificationsScreen());
                getParent().clearHistory();
            }
        });
    }

    @Override
    public void onHide(View view) {
        super.onHide(view);
        showed = false;
    }
}
