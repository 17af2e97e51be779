/*
 * Builds every dialog through the private show method. The public overloads only supply default
 * button texts from resources, the listeners and the message gravity: CENTER, or START for the
 * Left variants. The dialog is already showing when it is returned, so callers can still adjust
 * it, as MainActivity does with setCancelable.
 */
package ru.priletec.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ru.priletec.R;

/**
 * The app's dialogs, on the activity_alert_dialog layout. A null title is hidden, a null listener
 * only closes the dialog; every button closes it.
 */
public class DialogUtil {

    public static Dialog showOkDialog(Context context, String message) {
        return showOkDialog(context, null, message);
    }

    public static Dialog showOkDialog(Context context, String title, String message) {
        return showOkDialog(context, title, message, null);
    }

    public static Dialog showOkDialog(Context context, String title, String message, View.OnClickListener onOk) {
        // Passing null as the no text leaves the OK button alone.
        return show(context, title, message, onOk, null, context.getString(R.string.ok), null, Gravity.CENTER);
    }

    public static Dialog showOkLeftDialog(Context context, String title, String message, View.OnClickListener onOk) {
        return show(context, title, message, onOk, null, context.getString(R.string.ok), null, Gravity.START);
    }

    public static Dialog showYesNoDialog(Context context, String title, String message,
                                         View.OnClickListener onYes, View.OnClickListener onNo) {
        return showYesNoDialog(context, title, message, onYes, onNo,
                context.getString(R.string.yes), context.getString(R.string.no));
    }

    public static Dialog showYesNoDialog(Context context, String title, String message,
                                         View.OnClickListener onYes, View.OnClickListener onNo,
                                         String yesText, String noText) {
        return show(context, title, message, onYes, onNo, yesText, noText, Gravity.CENTER);
    }

    public static Dialog showYesNoLeftDialog(Context context, String title, String message,
                                             View.OnClickListener onYes, View.OnClickListener onNo,
                                             String yesText, String noText) {
        return show(context, title, message, onYes, onNo, yesText, noText, Gravity.START);
    }

    /**
     * @param noText null shows the yes button alone
     */
    private static Dialog show(Context context, String title, String message,
                               View.OnClickListener onYes, View.OnClickListener onNo,
                               String yesText, String noText, int messageGravity) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alert_dialog);
        TextView titleView = (TextView) dialog.findViewById(R.id.alertTitle);
        titleView.setText(title);
        // TextUtils.isEmpty also hides an empty title, not just a null one.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        messageView.setText(message);
        // Only the message follows the requested gravity; the title keeps its layout setting.
        messageView.setGravity(messageGravity);
        setButton(dialog, R.id.buttonYes, yesText, onYes);
        setButton(dialog, R.id.buttonNo, noText, onNo);
        dialog.show();
        return dialog;
    }

    private static void setButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
        TextView button = (TextView) dialog.findViewById(id);
        // A null text hides the button, but its click handler is still attached.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener can open another dialog,
            // or start an activity, without this one staying on top.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
