/* Stand-in for su.ias.utils.IntentUtils (a library not served by any registry): starts the intents its callers expect. */
package su.ias.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    public static void openUrl(Context context, int urlRes) {
        openUrl(context, context.getString(urlRes));
    }

    /**
     * Opens the first address; where nothing handles it, the fallback address.
     */
    public static void openUrl(Context context, int urlRes, int fallbackUrlRes) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlRes))))) {
            openUrl(context, fallbackUrlRes);
        }
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String[] addresses, String subject, CharSequence text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (addresses != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, intent);
    }

    public static void sendSms(Context context, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        start(context, intent);
    }

    public static void dial(Context context, int phoneRes) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(phoneRes))));
    }

    public static void callSkype(Context context, String user) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + user + "?call")));
    }

    public static void openAppInMarket(Context context) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())))) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
