/*
 * Lets the user enter an amount to pay on one agreement by card, shows a 2% commission and the
 * resulting total, and passes the payment parameters to a web-page screen. onShow loads the
 * agreement, builds the card parameters from it, sets the input limits, listens for amount changes
 * and prefills the amount. Each change recolours the input against its maximum and reruns
 * validatePayButton, which updates the commission, the total and the button state. The continue
 * click writes the amount and fee into the same params object and navigates on.
 */
package ru.priletec.ui.screens.pay;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import ru.priletec.R;
import ru.priletec.models.CardPaymentParams;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.CardMoneyEditText;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.data.cdata.Agreement;

import ru.priletec.utils.UiUtils;

public class CreditCardPayScreen extends Screen {

    private String agreementId;

    @BindView(R.id.back)

    ImageView back;

    @BindView(R.id.my_agreement)

    AssetFontTextView myAgreement;

    @BindView(R.id.credit_card_max)

    AssetFontTextView creditCardMax;

    @BindView(R.id.money)

    CardMoneyEditText money;

    @BindView(R.id.final_payment_value)

    CardMoneyEditText finalPaymentValue;

    @BindView(R.id.continue_pay)

    AssetFontTextView continuePay;

    @BindView(R.id.commission)

    AssetFontTextView commission;

    /**
     * Created afresh by initPaymentParams on each onShow; amount and fee are filled in only when
     * continue is pressed.
     */
    private CardPaymentParams creditPaymentParams;

    private Double paymentAmount;

    public CreditCardPayScreen(String agreementId) {
        this.agreementId = agreementId;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_credit_card_pay);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);

        AnalyticsUtils.trackScreen(this, "Pay With Credit Card");
        AnalyticsUtils.trackEvent(this, "screen", "pay_credit_card", "show");

        final Agreement agreement = DataRepository.getInstance().getAgreement(agreementId);

        initPaymentParams(agreement);

        myAgreement.setText(String.format(getContext().getString(R.string.agreement_number_format), agreement.realmGet$agreementNum()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        // The total's cap is the amount cap plus 2%: 15000 × 1.02 = 15300.
        finalPaymentValue.setMaxValue(15300.0);
        money.setMaxValue(15000.0);
        money.setMinValue(0.0);
        money.setOnAmountChangeListener(new CardMoneyEditText.OnValueChangeListener() {
            @Override
            public void onValueChanged(boolean overMaxValue) {
                if (overMaxValue) {
                    money.setTextColor(ContextCompat.getColor(getContext(), R.color.card_pay_over_max));
                    creditCardMax.setTextColor(ContextCompat.getColor(getContext(), R.color.card_pay_over_max));
                } else {
                    money.setTextColor(ContextCompat.getColor(getContext(), R.color.card_pay_money));
                    creditCardMax.setTextColor(ContextCompat.getColor(getContext(), R.color.card_pay_max));
                }
                validatePayButton();
            }
        });

        // Prefill: with an outstanding component, the amount by which it exceeds the debt balance,
        // floored at zero (5000 − 3200 = 1800; 1200 − 1500 gives 0). Without one, the debt amount.
        double payMoney;
        if (paymentAmount != null) {
            payMoney = paymentAmount;
        } else {
            if (agreement.realmGet$out_standing_comp() == null) {
                payMoney = agreement.realmGet$deppt().realmGet$amount();
            } else {
                payMoney = Math.max(agreement.realmGet$out_standing_comp().realmGet$amount() - agreement.realmGet$debtBalance(), 0.0);
            }
        }
        money.setAmount(payMoney);

        continuePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditPaymentParams.amount = money.getStringAmount();
                // Fee is 2% of the amount; round turns 24.69 into "24,69", and stripping the comma
                // leaves "2469", the fee in hundredths.
                double am = money.getAmount() * 0.02;
                creditPaymentParams.fee = round(am).replace(",", "");

                // Closes the keyboard before moving on so it does not stay open over the web page.
                UiUtils.hideKeyboard(getParent().getActivity());
                getParent().go(new CreditCardPayWebPageScreen(creditPaymentParams));
            }
        });
    }

    /**
     * Commission is 2% of the amount and the total is amount plus commission, e.g. 500 gives a
     * commission shown as 10.00 and a total of 510. Paying is enabled only for amounts of 10 or
     * more.
     */
    private void validatePayButton() {
        double money = this.money.getAmount();
        double comm = money * 0.02;
        String commStr = String.format(getContext().getString(R.string.commission_format), round(comm)).replace(",", ".");
        commission.setText(commStr);
        double finVal = money + comm;
        finalPaymentValue.setAmount(finVal);
        if (money < 10) {
            continuePay.setEnabled(false);
        } else {
            continuePay.setEnabled(true);
        }
    }


    /**
     * Formats to two decimals in the device locale, then forces a comma separator, so callers can
     * swap it for a dot or drop it.
     */
    private String round(double value) {
        return String.format(Locale.getDefault(), "%.2f", value).replace(".", ",");
    }

    /**
     * Fills the fields known before an amount is chosen: agreement id as reference, agreement
     * number as contract, a description from the number and main account, the main account and the
     * requisite name.
     */
    private void initPaymentParams(Agreement agreement) {
        creditPaymentParams = new CardPaymentParams();
        creditPaymentParams.reference = agreement.realmGet$agreementId();
        creditPaymentParams.contract = agreement.realmGet$agreementNum();

        creditPaymentParams.description = getContext().getResources()
                .getString(R.string.card_payment_description, agreement.realmGet$agreementNum(),
                        agreement.realmGet$reqst().realmGet$mainAccount());
        creditPaymentParams.acc_number = agreement.realmGet$reqst().realmGet$mainAccount();
        creditPaymentParams.fio = agreement.realmGet$reqst().realmGet$name();
    }
}
