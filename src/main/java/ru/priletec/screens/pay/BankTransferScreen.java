/*
 * Shows the bank-transfer details for the current agreement and lets the user send them by mail.
 * When the screen is shown, onShow reads the agreement from the parent's "settings" data and
 * formats it into an HTML string. That string is displayed in the text view, and the share
 * button's handler reuses the same captured string as the mail body.
 */
package ru.priletec.screens.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.cdata.Agreement;

public class BankTransferScreen extends Screen {

	@Override
	public View getView() {
		return ContextUtils.getView(getContext(), R.layout.screen_bank_transfer);
	}

	@Override
	public void onShow(View view) {
		super.onShow(view);

		AnalyticsUtils.trackScreen(this, "Pay With Bank Transfer");
		AnalyticsUtils.trackEvent(this, "screen", "pay_with_bank_transfer", "show");

		// The agreement is read once when the screen is shown, so the displayed text does not
		// follow later changes to the settings.
		Settings settings = getParent().getData("settings", Settings.class);

		final Agreement agreement = settings.getCurrentAgreement();

		final Agreement.Requisite requisite = agreement.requisite;

		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().back();
			}
		});

		// Placeholders are filled in this order: recipient name, bank name, INN, BIK,
		// correspondent account, main account, agreement number.
		final String text = getContext().getString(R.string.bank_transfer_text, requisite.name, requisite.bankName,
		                                     requisite.bankINN, requisite.bankBIK, requisite.bankCorrAcc, requisite.mainAccount,
		                                     agreement.agreementNum);
		((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(text));


		view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// ACTION_VIEW with a bare mailto: URI targets apps that handle mail links, and
					// the chooser shows them under the what_use title.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);

					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getContext().getString(R.string.share_title));

					getContext().startActivity(
							Intent.createChooser(emailIntent, getContext().getString(R.string.what_use))
					);
				} catch (Exception err) {
					// Any exception thrown while building or starting the intent ends here with a
					// short toast instead of a crash.
					Toast.makeText(getContext(), R.string.no_email_app, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
