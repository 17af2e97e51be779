/*
 * Shows the bookkeeping payment screen, whose share button mails the current agreement's transfer
 * details. onShow only logs analytics and wires the two buttons. The details are looked up and
 * formatted inside the share handler on each press, and then sent through a mail chooser.
 */
package ru.priletec.screens.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.data.cdata.Agreement;

public class BuhalteryTransferScreen extends Screen {

	@Override
	public View getView() {
		return ContextUtils.getView(getContext(), R.layout.screen_buhaltery_transfer);
	}

	@Override
	public void onShow(View view) {
		super.onShow(view);
		AnalyticsUtils.trackScreen(this, "Pay With Bookkeeping");
		AnalyticsUtils.trackEvent(this, "screen", "pay_with_bookkeeping", "show");

		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().back();
			}
		});

		view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Settings are looked up on each press inside the try block, so a failure here
					// also lands in the toast branch.
					Settings settings = getParent().getData("settings", Settings.class);

					final Agreement.Requisite requisite = settings.getCurrentAgreement().requisite;

					// This uses the same template as the bank transfer screen, but the last
					// placeholder takes requisite.agreement rather than the agreement's
					// agreementNum.
					String text = getContext().getString(R.string.bank_transfer_text, requisite.name, requisite.bankName,
					                                     requisite.bankINN, requisite.bankBIK, requisite.bankCorrAcc, requisite.mainAccount,
					                                     requisite.agreement);

					Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
					emailIntent.setData(Uri.parse("mailto:"));
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getContext().getString(R.string.share_title));

					getContext().startActivity(
							Intent.createChooser(emailIntent, getContext().getString(R.string.what_use))
					);
				} catch (Exception err) {
					// Any exception from the lookup, the formatting or the launch shows the
					// no-email toast.
					Toast.makeText(getContext(), R.string.no_email_app, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
