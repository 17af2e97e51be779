/*
 * A four-digit PIN screen that either sets a new code or checks an entered one, with an optional
 * fingerprint path on API 23 and later. In onShow, the mode depends on whether Prefs holds a
 * secure code. It wires the on-screen digit and delete keys into pinEntry and adds a listener that
 * acts only when the text has four characters. Setting mode goes through store, which saves the
 * code only after two matching entries. Checking mode goes through validate and, on success,
 * unlock, as does a successful fingerprint read. unlock and onBackPressed report to an optional
 * PinScreenCallback.
 */
package ru.priletec.ui.screens.activation;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ru.priletec.R;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.AuthManager;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.screens.SplashScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.PinEntryEditText;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.ViewUtils;
import ru.priletec.utils.touchid.FingerprintHelper;
import ru.priletec.utils.touchid.IFingerprintCallback;

import timber.log.Timber;

public class PINScreen extends Screen {

    private AssetFontTextView textView;
    private PinEntryEditText pinEntry;
    /**
     * Counts mismatched second entries in setting mode; store resets it, and the first entry, on
     * the third mismatch.
     */
    private int pinEntryCount = 0;
    /**
     * First entry of a new code, held until the repeat entry; null or empty means the next
     * four-character entry is treated as a first entry.
     */
    private String pin;
    /**
     * When null, a valid entry opens SplashScreen instead of going back; unlock clears it after
     * calling onPinValid.
     */
    private PinScreenCallback pinScreenCallback;
    private FingerprintHelper fingerprintHelper;
    /**
     * Stays true with the no-argument constructor; false keeps the fingerprint icon hidden even
     * when hardware is present.
     */
    private boolean showFingerprint = true;


    public PINScreen() {
    }

    public PINScreen(boolean showFingerprint, PinScreenCallback pinEnterCallback) {
        this.pinScreenCallback = pinEnterCallback;
        this.showFingerprint = showFingerprint;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.fragment_pin);
    }

    @Override
    public void onShow(View v) {
        super.onShow(v);

        // Below API 23 fingerprintHelper stays null, so the icon is never shown and its click
        // listener is never set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintHelper(getContext());
        }

        AssetFontTextView title = (AssetFontTextView) v.findViewById(R.id.title);
        this.textView = (AssetFontTextView) v.findViewById(R.id.topText);
        this.pinEntry = (PinEntryEditText) v.findViewById(R.id.txt_pin_entry);

        AssetFontTextView forgotBtn = (AssetFontTextView) v.findViewById(R.id.forgot_button);

        TextView btnZero = (TextView) v.findViewById(R.id.pinZero);
        TextView btnOne = (TextView) v.findViewById(R.id.pinOne);
        TextView btnTwo = (TextView) v.findViewById(R.id.pinTwo);
        TextView btnThree = (TextView) v.findViewById(R.id.pinThree);
        TextView btnFour = (TextView) v.findViewById(R.id.pinFour);
        TextView btnFive = (TextView) v.findViewById(R.id.pinFive);
        TextView btnSix = (TextView) v.findViewById(R.id.pinSix);
        TextView btnSeven = (TextView) v.findViewById(R.id.pinSeven);
        TextView btnEight = (TextView) v.findViewById(R.id.pinEight);
        TextView btnNine = (TextView) v.findViewById(R.id.pinNine);
        ImageView iconTouch = (ImageView)v.findViewById(R.id.iconTouch);
        ImageView iconRemove = (ImageView) v.findViewById(R.id.iconRemove);

        // Hidden by default; shown only with a helper, detected hardware and showFingerprint, and
        // the setting branch hides it again regardless.
        iconTouch.setVisibility(View.INVISIBLE);

        if (fingerprintHelper != null) {
            iconTouch.setVisibility(fingerprintHelper.isHardwareDetected() && showFingerprint ? View.VISIBLE : View.INVISIBLE);

            iconTouch.setOnClickListener(view ->  showTouchIdDialog());
        }



        // Only a null stored code selects setting mode; any other stored value, even an empty
        // string, selects checking mode.
        String securePin = Prefs.getInstance().getSecureCode();

        if (securePin == null) {
            title.setText(R.string.setCode);
            textView.setText(R.string.initialPin);
            pinEntry.setOnPinEnteredListener(str -> {
                if (str.length() == 4) {
                    store(str.toString());
                }

            });
            forgotBtn.setVisibility(View.GONE);
            iconTouch.setVisibility(View.INVISIBLE);
        } else {
            title.setText(R.string.enterPin);
            textView.setText(R.string.confirmPin);
            forgotBtn.setVisibility(View.VISIBLE);
            pinEntry.setOnPinEnteredListener(str -> {
                if (str.length() == 4) {
                    if (validate(str.toString())) {
                        unlock();
                    } else {
                        // A wrong code clears the field so the next try starts from empty; this
                        // branch keeps no count of failed tries.
                        pinEntry.setText("");
                    }
                }
            });

            // Confirming the reset dialog logs an analytics event and calls unauth; the negative
            // choice has no action.
            forgotBtn.setOnClickListener(view -> {
                DialogUtil.showYesNoDialog(getContext(), null, getContext().getString(R.string.pinForgotMessage),
                        v1 -> {
                            AnalyticsUtils.trackInternalAnalytics("click", "pin_reset", null, null);
                            AuthManager.getInstance().unauth();
                        }, null);
            });

        }

        // Shared by all ten digit keys: the tapped key's own label text is appended to the current
        // entry, and the entered-listener then sees the longer text.
        View.OnClickListener clickListener = view -> {
            Timber.d("numberClickListener");
            if (view instanceof TextView) {
                StringBuilder builder = new StringBuilder(pinEntry.getText());
                builder.append(((TextView) view).getText());
                pinEntry.setText(builder.toString());
            }
        };

        btnZero.setOnClickListener(clickListener);
        btnOne.setOnClickListener(clickListener);
        btnTwo.setOnClickListener(clickListener);
        btnThree.setOnClickListener(clickListener);

        btnFour.setOnClickListener(clickListener);
        btnFive.setOnClickListener(clickListener);
        btnSix.setOnClickListener(clickListener);

        btnSeven.setOnClickListener(clickListener);
        btnEight.setOnClickListener(clickListener);
        btnNine.setOnClickListener(clickListener);

        // Drops the last character; on an empty field it just sets empty text again.
        iconRemove.setOnClickListener(v1 -> {
            String s = pinEntry.getText().toString();
            if (s.length() > 0) {
                pinEntry.setText(s.substring(0, s.length() - 1));
            } else {
                pinEntry.setText("");
            }
        });

        pinEntry.requestFocus();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showTouchIdDialog(){
        // A new signal per attempt; the Cancel button and the dialog's cancel listener both cancel
        // it so the sensor stops listening.
        CancellationSignal cancellationSignal = new CancellationSignal();
        // A null result means fingerprint reading can proceed; any other result is shown as a
        // toast and no dialog opens.
        String checkResult = fingerprintHelper.check();
        if (checkResult == null) {
            // The anonymous Dialog builds its content in onCreate, hiding the Yes button and
            // relabelling No as Cancel.
            final Dialog dialog = new Dialog(getContext()) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    setContentView(R.layout.activity_alert_dialog);

                    ((TextView) findViewById(R.id.alertTitle)).setText(R.string.login_pin_dialog_title);
                    TextView message = (TextView) findViewById(R.id.message);
                    message.setText(R.string.login_pin_dialog_message);
                    findViewById(R.id.buttonYes).setVisibility(View.GONE);
                    TextView no = (TextView) findViewById(R.id.buttonNo);
                    no.setText(R.string.cancel);
                    no.setOnClickListener(view -> {
                        cancellationSignal.cancel();
                        dismiss();
                    });
                }
            };

            // a dialog closed by back or a touch outside stops the sensor too
            dialog.setOnCancelListener(d -> cancellationSignal.cancel());
            dialog.show();

            // Started after the dialog is shown, with the same signal. Success dismisses the
            // dialog and unlocks just like a correct PIN. Failure dismisses it and shows
            // helpString, so another try needs a new tap on the icon.
            fingerprintHelper.init(new IFingerprintCallback() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Успешно", Toast.LENGTH_SHORT).show();
                    unlock();
                }

                @Override
                public void onFailure(Error failError, int fewTries, CharSequence helpString) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), helpString, Toast.LENGTH_SHORT).show();
                }
            }, cancellationSignal);
        } else {
            Toast.makeText(getContext(), checkResult, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A valid PIN or fingerprint answers the screen's caller, or else opens the app.
     */
    private void unlock() {
        if (pinScreenCallback != null) {
            pinScreenCallback.onPinValid();
            pinScreenCallback = null;
            getParent().back();
        } else {
            getParent().go(new SplashScreen(), false);
        }
    }

    /**
     * Reads the stored code anew on each call and returns true only on an exact string match,
     * showing a toast for either outcome.
     */
    private boolean validate(String str) {

        boolean res = false;

        String securePin = Prefs.getInstance().getSecureCode();
        if (str.equals(securePin)) {
            Toast.makeText(getContext(), "Успешно", Toast.LENGTH_SHORT).show();
            res = true;
        } else {
            ViewUtils.toast(getContext(), R.string.failedPin, Toast.LENGTH_SHORT);
        }

        return res;
    }

    /**
     * Two-step setting of the code. Example: entering 1234 stores it in pin and asks for a repeat.
     * Then 1235, 1236 and 1237 are three mismatches, so pinEntryCount reaches 3, which is above 2.
     * The count and pin are reset to empty, and TextUtils.isEmpty then treats the next entry as a
     * new first entry.
     */
    private void store(String str) {

        if (TextUtils.isEmpty(pin)) {

            textView.setText(R.string.confirmPin1);

            this.pin = str;
            pinEntry.setText("");
            pinEntry.requestFocus();
        } else {
            if (str.equals(pin)) {
                ViewUtils.toast(getContext(), R.string.pinSet, Toast.LENGTH_SHORT);
                // Saving happens only on a matching repeat; setting mode then goes back without
                // calling pinScreenCallback.
                Prefs.getInstance().setSecureCode(str);
                getParent().back();
            } else {
                ViewUtils.toast(getContext(), R.string.failedPin2, Toast.LENGTH_SHORT);
                pinEntryCount++;
                pinEntry.setText("");
                pinEntry.requestFocus();
                if (pinEntryCount > 2) {
                    pinEntryCount = 0;
                    pin = "";
                    textView.setText(R.string.initialPin1);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (pinScreenCallback != null) {
            pinScreenCallback.onBackPress();
        }
        return false;
    }

    /**
     * onPinValid is reached through unlock after a correct PIN or fingerprint; onBackPress is
     * reached from every back press while a callback is set.
     */
    public interface PinScreenCallback {
        void onPinValid();
        void onBackPress();
    }
}
