/*
 * Lazily created singleton that opens bank contact channels: the dialer, an email composer and
 * IntentUtils.callSkype. Each channel uses address strings from resources and the application
 * context captured when the class loads.
 */
package ru.priletec.utils;

import android.content.Context;

import ru.priletec.OtpApplication;
import ru.priletec.R;

import su.ias.utils.IntentUtils;

public class ContactsHelper {

	private static ContactsHelper INSTANCE;
	/**
	 * Read once when the class loads, so OtpApplication must already hold its application before
	 * this class is first used.
	 */
	private static final Context context = OtpApplication.getApplication();

	private ContactsHelper() {
	}

	public static ContactsHelper getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ContactsHelper();
		return INSTANCE;
	}

	public void callBank() {
		IntentUtils.dial(context, R.string.phone_otp_bank);
	}

	public void emailBank() {
		// A null subject and body are passed straight on to IntentUtils.sendEmail.
		emailBank(null, null);
	}

	public void emailBank(String subjectMail, CharSequence textMail) {
		IntentUtils.sendEmail(context,
				new String[] { context.getString(R.string.email_otp_bank) },
				subjectMail, textMail);
	}

	public void skypeBank() {
		IntentUtils.callSkype(context, context.getString(R.string.skype_otp_bank));
	}
}
