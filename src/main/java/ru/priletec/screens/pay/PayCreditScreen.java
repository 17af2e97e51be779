/*
 * Acts as a menu of payment options for the current agreement and shows its main account number.
 * Most buttons push another screen: the map, the map filtered to banks, bank transfer, post
 * transfer, or bookkeeping transfer. The card button instead shows a warning dialog. Confirming it
 * opens an external payment URL in a browser, then copies the account number to the clipboard.
 */
package ru.priletec.screens.pay;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import ru.priletec.R;
import ru.priletec.screens.MapScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;

public class PayCreditScreen extends Screen {
	private Double paymentAmount;

	public static final String SCREEN_NAME = "PayCreditScreen";

	public PayCreditScreen(){}

	public PayCreditScreen(Double paymentAmount){
		this.paymentAmount = paymentAmount;
	}

	@Override
	public View getView() {
		return ContextUtils.getView(getContext(), R.layout.screen_pay_credit);
	}

	@Override
	public void onShow(View view) {
		super.onShow(view);
		AnalyticsUtils.trackScreen(this, "Pay With");
		AnalyticsUtils.trackEvent(this, "screen", "pay_with", "show");
		// This is final so the click handlers can capture it. The clipboard copy reads the current
		// agreement again at press time.
		final Settings settings = getParent().getData("settings", Settings.class);

		((TextView) view.findViewById(R.id.my_account)).setText(settings.getCurrentAgreement().requisite.mainAccount);

		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().back();
			}
		});

		// The card option leaves the app for an external payment site after a confirmation dialog,
		// instead of opening an in-app screen.
		view.findViewById(R.id.pay_credit_card).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsUtils.trackEvent(PayCreditScreen.this, "action", "pay_with_credit_card", "press");
				showPaymentUrlDialog(settings);
			}
		});

		view.findViewById(R.id.find_pay_point).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsUtils.trackEvent(PayCreditScreen.this, "action", "pay_with_show_map", "press");
				getParent().go(new MapScreen());
			}
		});

		view.findViewById(R.id.find_office).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnalyticsUtils.trackEvent(PayCreditScreen.this, "action", "pay_with_show_map_banks", "press");
				// The Banks filter makes the map show bank offices instead of all pay points.
				getParent().go(new MapScreen(MapScreen.Filter.Banks));
			}
		});

		view.findViewById(R.id.bank_transfer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().go(new BankTransferScreen());
			}
		});

		view.findViewById(R.id.post_transfer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().go(new PostTransferScreen());
			}
		});

		view.findViewById(R.id.buhaltery_transfer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getParent().go(new BuhalteryTransferScreen());
			}
		});

	}

	public void showPaymentUrlDialog(final Settings settings){
		String message = getContext().getString(R.string.change_payment_warning);
		// setCancelable(false) means a back press or outside touch won't close the dialog, so only
		// one of its two buttons closes it.
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.dear_user)
				.setMessage(message)
				.setPositiveButton(R.string.go_to_site, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showPaymentUrl();
						// The copy and its toast run even when no browser is found, because
						// showPaymentUrl then only shows its own toast.
						copyAccountNumberToClipboard(settings);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setCancelable(false)
				.show();
	}

	public void showPaymentUrl(){
		Uri url = Uri.parse(getContext().getString(R.string.payment_url));

		Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, url);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
		openBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PackageManager packageManager = getContext().getPackageManager();
		// resolveActivity returns null when no installed app handles the URL. Checking first
		// avoids an ActivityNotFoundException and shows a toast instead.
		if (openBrowserIntent.resolveActivity(packageManager) != null) {
			getContext().startActivity(openBrowserIntent);
		} else{
			Toast.makeText(getContext(), R.string.error_dont_have_needed_app, Toast.LENGTH_SHORT).show();
		}
	}

	public void copyAccountNumberToClipboard(Settings settings){
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip carries the clipboard_account_number_label label and the current agreement's
		// main account as plain text.
		ClipData clip = ClipData.newPlainText(getContext().getString(R.string.clipboard_account_number_label),
				settings.getCurrentAgreement().requisite.mainAccount);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(getContext(), R.string.account_number_copied_to_clipboard, Toast.LENGTH_SHORT).show();
	}
}
