/*
 * Lets the user enter a card payment amount and see a 2% commission and the total before moving on
 * to the card payment web page. onShow builds a CardPaymentParams from the current agreement,
 * pre-fills the amount field, and listens for amount changes. On each change it recolours the
 * limit caption and recomputes the commission and the total. The continue press completes the
 * params with amount and fee, stores them in Settings, then navigates to the web page screen.
 */
package ru.priletec.screens.pay;

import android.view.View;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;
import by.renvivia.widgets.AssetFontTextView;

import ru.priletec.R;
import ru.priletec.models.CardPaymentParams;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.widgets.CardMoneyEditText;

public class CreditCardPay extends Screen {
	/**
	 * These are the bounds for the entered amount. The final-payment field instead allows
	 * MAX_VALUE plus 2%: 15000 + 300 = 15300.
	 */
	private static final double MIN_VALUE = 10d;
	private static final double MAX_VALUE = 15000d;

	/**
	 * This is an optional preset set by the second constructor; null means the amount is derived
	 * from the agreement.
	 */
	private Double paymentAmount;
	private AssetFontTextView mCommissionText;
	private CardMoneyEditText mFinalPaymentText;
	private CardMoneyEditText mMoneyEditText;
	private CardPaymentParams creditPaymentParams;
	private AssetFontTextView mMaxAmountText;

	public CreditCardPay(){}

	public CreditCardPay(Double paymentAmount){
		this.paymentAmount = paymentAmount;
	}

	@Override
	public View getView() {
		return ContextUtils.getView(getContext(), R.layout.screen_credit_card_pay);
	}

	@Override
	public void onShow(View view) {
		super.onShow(view);
		AnalyticsUtils.trackScreen(this, "Pay With Credit Card");
		AnalyticsUtils.trackEvent(this, "screen", "pay_credit_card", "show");
		Settings settings = getParent().getData("settings", Settings.class);
		Agreement agreement = settings.getCurrentAgreement();
		// This must run before the continue handler is used, because that handler writes amount
		// and fee into the object created here.
		initPaymentParams(agreement);

		AssetFontTextView mAgreementText = (AssetFontTextView) view.findViewById(R.id.my_agreement);
		mAgreementText.setText(String.format(getContext().getString(R.string.credit_payment_with_number), agreement.agreementNum));

		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().back();
			}
		});
		mMaxAmountText = (AssetFontTextView) view.findViewById(R.id.credit_card_max);
		mCommissionText = (AssetFontTextView) view.findViewById(R.id.commission);
		mFinalPaymentText = (CardMoneyEditText) view.findViewById(R.id.final_payment_value);
		mFinalPaymentText.setMaxValue(MAX_VALUE + (MAX_VALUE * 0.02));

		mMoneyEditText = (CardMoneyEditText) view.findViewById(R.id.money);
		mMoneyEditText.setMaxValue(MAX_VALUE);
		mMoneyEditText.setMinValue(MIN_VALUE);

		mMoneyEditText.setOnAmountChangeListener(new CardMoneyEditText.OnValueChangeListener() {
			@Override
			public void onValueChanged(boolean isOverValue) {
				// While isOverValue is set, both the amount field and the limit caption turn red;
				// otherwise they go back to the default colours.
				if (isOverValue){
					mMoneyEditText.setTextColor(getContext().getResources().getColor(R.color.red));
					mMaxAmountText.setTextColor(getContext().getResources().getColor(R.color.red));
				}
				else {
					mMoneyEditText.setTextColor(getContext().getResources().getColor(R.color.text_default));
					mMaxAmountText.setTextColor(getContext().getResources().getColor(R.color.text_gray));
				}

				validatePayButton();
			}
		});

		// The preset wins if given. Otherwise dept.amount is used when outStandingComp is null, or
		// else the outstanding amount minus debtBalance clamped at zero: 5000 − 1200 gives 3800,
		// and 5000 − 6000 gives 0.
		final double initialAmount;
		if (paymentAmount != null){
			initialAmount = paymentAmount;
		}
		else {
			if (agreement.outStandingComp == null){
				initialAmount = agreement.dept.amount;
			} else {
				initialAmount = Math.max(agreement.outStandingComp.amount - agreement.debtBalance, 0d);
			}
		}

		mMoneyEditText.setAmount(initialAmount);

		view.findViewById(R.id.continue_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				creditPaymentParams.amount = mMoneyEditText.getStringAmount();
				// The commission is recomputed from the field's current amount at press time, not
				// taken from the caption.
				double commissionOriginal = mMoneyEditText.getAmount() * 0.02;
				String commissionRaw = round(commissionOriginal);
				creditPaymentParams.fee = commissionRaw.replace(",", "");
				Settings settings = getParent().getData("settings", Settings.class);
				// The params are stored in Settings before navigating to the web page screen.
				settings.setCardPaymentParams(creditPaymentParams);
				getParent().go(new CreditCardPayWebPage());
			}
		});

	}

	/**
	 * Updates the commission caption and the final-payment field from the current amount. For
	 * example, 1000 gives a commission of 20.00 and a final amount of 1020.
	 */
	private void validatePayButton() {
		final double amount = mMoneyEditText.getAmount();
		double commissionOriginal = amount * 0.02;
		// round yields a comma decimal, and then every comma in the whole formatted caption is
		// turned into a dot, so it reads 20.00.
		mCommissionText.setText(String.format(getContext().getString(R.string.commission),
				round(commissionOriginal)).replace(",", "."));
		mFinalPaymentText.setAmount(amount + commissionOriginal);
	}

	/**
	 * Formats to two decimals in the default locale and swaps any dot for a comma, so 20.0 becomes
	 * 20,00.
	 */
	private String round(double value){
		return String.format("%.2f", value).replace(".", ",");
	}

	/**
	 * Fills only the fields that don't depend on the entered amount; amount and fee are set later
	 * by the continue press.
	 */
	private void initPaymentParams(Agreement agreement) {
		creditPaymentParams = new CardPaymentParams();
		creditPaymentParams.reference = agreement.agreementId;
		creditPaymentParams.contract = agreement.agreementNum;
		creditPaymentParams.description = getContext().getResources().getString(R.string.credit_card_payment_description,
				agreement.agreementNum,
				agreement.requisite.mainAccount);
		creditPaymentParams.acc_number = agreement.requisite.mainAccount;
		creditPaymentParams.fio = agreement.requisite.name;
	}
}
