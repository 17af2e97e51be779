/*
 * Lock screen with its own number pad, working in one of two modes chosen by whether Settings
 * holds a secure code. With no code, the user types a four-digit PIN twice, and a match is saved
 * and committed. With a code, a matching entry unlocks, and so does a fingerprint on Android M or
 * later with sensor hardware. Unlocking either reports to the caller's PinScreenCallback and goes
 * back, or opens SplashScreen when no callback was given. The forgot link resets and commits the
 * settings, then restarts at the welcome screen.
 */
package ru.priletec.screens.activation;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;
import by.renvivia.widgets.AssetFontTextView;

import ru.priletec.R;
import ru.priletec.screens.SplashScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.utils.touchid.FingerprintHelper;
import ru.priletec.utils.touchid.IFingerprintCallback;
import ru.priletec.widgets.PinEntryEditText;

public class PINScreen extends Screen {

    /**
     * Tells the screen that asked for the PIN check how it ended. onPinValid fires at most once
     * per instance because unlock clears the field after calling it. onBackPress fires on each
     * back press while the callback is still set.
     */
    public interface PinScreenCallback {
        void onPinValid();

        void onBackPress();
    }

    private PinScreenCallback pinScreenCallback;
    /**
     * First PIN typed in set mode. It is kept until the repeat matches, or until three mismatches
     * reset it to empty.
     */
    private String pin;
    /**
     * Counts mismatched repeats in set mode; at the third it returns to 0.
     */
    private int pinEntryCount = 0;
    private Settings settings;
    private PinEntryEditText pinEntry;
    private AssetFontTextView textView;

    private FingerprintHelper fingerprintHelper;

    /**
     * Without a callback, a valid PIN opens SplashScreen instead of going back.
     */
    public PINScreen() {

    }

    public PINScreen(PinScreenCallback pinScreenCallback) {
        this.pinScreenCallback = pinScreenCallback;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_pin);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);
        // The helper exists only from Android M; on older devices the field stays null and the
        // finger icon stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintHelper = new FingerprintHelper(getContext());
        }
        final AssetFontTextView assetFontTextView = (AssetFontTextView) view.findViewById(R.id.title);
        textView = (AssetFontTextView) view.findViewById(R.id.info_message);
        pinEntry = (PinEntryEditText) view.findViewById(R.id.pin_entry);
        final AssetFontTextView forgotPin = (AssetFontTextView) view.findViewById(R.id.forgot_pin);
        TextView num0 = (TextView) view.findViewById(R.id.num_0);
        TextView num1 = (TextView) view.findViewById(R.id.num_1);
        TextView num2 = (TextView) view.findViewById(R.id.num_2);
        TextView num3 = (TextView) view.findViewById(R.id.num_3);
        TextView num4 = (TextView) view.findViewById(R.id.num_4);
        TextView num5 = (TextView) view.findViewById(R.id.num_5);
        TextView num6 = (TextView) view.findViewById(R.id.num_6);
        TextView num7 = (TextView) view.findViewById(R.id.num_7);
        TextView num8 = (TextView) view.findViewById(R.id.num_8);
        TextView num9 = (TextView) view.findViewById(R.id.num_9);
        final ImageView finger = (ImageView) view.findViewById(R.id.finger);
        ImageView backspace = (ImageView) view.findViewById(R.id.backspace);

        settings = getParent().getData("settings", Settings.class);
        // Hidden by default, and shown only when the helper reports hardware. Set mode hides it
        // again below.
        finger.setVisibility(View.INVISIBLE);
        if (fingerprintHelper != null) {
            boolean visibility = fingerprintHelper.isHardwareDetected();
            finger.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            finger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTouchIdDialog();
                }
            });
        }

        // No stored code means set mode: each four-character entry goes to store, which handles
        // both the first entry and the repeat.
        if (settings.getSecureCode() == null) {
            assetFontTextView.setText(R.string.setting_pin);
            textView.setText(R.string.set_pin);
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    if (str.length() == 4) {
                        store(str.toString());
                    }
                }
            });
            forgotPin.setVisibility(View.GONE);
            finger.setVisibility(View.INVISIBLE);
        } else {
            assetFontTextView.setText(R.string.entering_pin);
            textView.setText(R.string.enter_pin);
            forgotPin.setVisibility(View.VISIBLE);
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    if (str.length() == 4) {
                        // validate already shows the error toast, so a wrong PIN here only clears
                        // the field.
                        if (validate(str.toString())) {
                            unlock();
                        } else {
                            pinEntry.setText("");
                        }
                    }
                }
            });

            forgotPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation reuses the generic yes/no layout with its title hidden.
                    new Dialog(view.getContext()) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {
                            requestWindowFeature(Window.FEATURE_NO_TITLE);
                            setContentView(R.layout.ok_no_dialog);
                            findViewById(R.id.dialog_title).setVisibility(View.GONE);
                            ((TextView) findViewById(R.id.dialog_message)).setText(R.string.do_reset_pin);
                            TextView yes = (TextView) findViewById(R.id.yes);
                            yes.setText(R.string.yes_reset);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnalyticsUtils.trackInternalAnalytics(PINScreen.this, "click", "logout", null, null);
                                    // The reset settings are committed before the flow restarts at
                                    // the welcome screen; the dialog is dismissed after the
                                    // navigation.
                                    settings.reset();
                                    settings.commit(getContext());
                                    getParent().go(new ActivationSplashScreen());
                                    dismiss();
                                }
                            });
                            TextView no = (TextView) findViewById(R.id.no);
                            no.setText(R.string.close);
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                        }
                    }.show();
                }
            });

        }

        View.OnClickListener numClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PINScreen", "numberClickListener");
                if (v instanceof TextView) {
                    // Appends the key's label to the current text, so each key's label must be its
                    // digit. For example, "12" plus key 3 gives "123". Length is not limited here;
                    // the listeners act at four characters.
                    StringBuilder sb = new StringBuilder(pinEntry.getText());
                    sb.append(((TextView) v).getText());
                    pinEntry.setText(sb.toString());
                }
            }
        };
        num0.setOnClickListener(numClick);
        num1.setOnClickListener(numClick);
        num2.setOnClickListener(numClick);
        num3.setOnClickListener(numClick);
        num4.setOnClickListener(numClick);
        num5.setOnClickListener(numClick);
        num6.setOnClickListener(numClick);
        num7.setOnClickListener(numClick);
        num8.setOnClickListener(numClick);
        num9.setOnClickListener(numClick);

        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = pinEntry.getText().toString();
                // Drops the last character. Empty text is set to empty again.
                if (str.length() > 0) {
                    pinEntry.setText(str.substring(0, str.length()-1));
                }else {
                    pinEntry.setText("");
                }
            }
        });

        pinEntry.requestFocus();

    }

    /**
     * Runs one fingerprint attempt behind a cancel-only dialog. It is reached only from the finger
     * icon, whose listener exists only when the helper was created on Android M or later. check
     * returns an error text to show instead, or null when scanning can start. One
     * CancellationSignal is cancelled either by the dialog's button or by cancelling the dialog. A
     * success dismisses the dialog and unlocks, and a failure dismisses it and shows the
     * callback's message.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showTouchIdDialog() {
        final CancellationSignal cancellationSignal = new CancellationSignal();

        String chekErs = fingerprintHelper.check();
        if (chekErs == null) {
            final Dialog dialog = new Dialog(getContext()) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    setContentView(R.layout.ok_no_dialog);
                    ((TextView) findViewById(R.id.dialog_title)).setText(R.string.touch_id_dlg_title);
                    ((TextView) findViewById(R.id.dialog_message)).setText(R.string.touch_id_dlg_msg);
                    // Only the cancel button is shown; the positive button is unused in this
                    // dialog.
                    findViewById(R.id.yes).setVisibility(View.GONE);
                    TextView no = ((TextView) findViewById(R.id.no));
                    no.setText(R.string.cancel);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancellationSignal.cancel();
                            dismiss();
                        }
                    });
                }
            };
            // a dialog closed by back or a touch outside stops the sensor too
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    cancellationSignal.cancel();
                }
            });
            dialog.show();
            fingerprintHelper.init(new IFingerprintCallback() {
                @Override
                public void onSuccess() {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Успешно", Toast.LENGTH_SHORT).show();
                    unlock();
                }

                @Override
                public void onFailure(IFingerprintCallback.Error code, int count, CharSequence str) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                }
            }, cancellationSignal);
        } else {
            Toast.makeText(getContext(), chekErs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A valid PIN or fingerprint answers the screen's caller, or else opens the app.
     */
    private void unlock() {
        if (pinScreenCallback != null) {
            pinScreenCallback.onPinValid();
            // Cleared before going back, so a later back press does not also call onBackPress and
            // a repeated unlock does not call onPinValid again.
            pinScreenCallback = null;
            getParent().back();
        } else {
            getParent().go(new SplashScreen(), false);
        }
    }

    private boolean validate(final String pinCode) {
        boolean result = false;
        String secureCode = settings.getSecureCode();
        // equals on the typed string returns false when the stored code is null, so that case just
        // fails.
        if (pinCode.equals(secureCode)) {
            Toast.makeText(getContext(), "Успешно", Toast.LENGTH_SHORT).show();
            result = true;
        } else {
            Utils.toast(getContext(), R.string.pin_incorect, Toast.LENGTH_SHORT);
        }
        return result;
    }

    private void store(final String pinCode) {
        // An empty pin, null at first or "" after a reset, means this is the first entry. It is
        // kept, and the field is cleared for the repeat.
        if (TextUtils.isEmpty(pin)) {
            textView.setText(R.string.pin_reenter);
            this.pin = pinCode;
            pinEntry.setText("");
            pinEntry.requestFocus();
        } else if (pinCode.equals(pin)) {
            Utils.toast(getContext(), R.string.pin_save, Toast.LENGTH_SHORT);
            settings.setSecureCode(pinCode);
            settings.commit(getContext());
            // After saving, the screen goes back without unlocking, so no callback is called.
            getParent().back();
        } else {
            Utils.toast(getContext(), R.string.pin_reenter_incorect, Toast.LENGTH_SHORT);
            pinEntryCount++;
            pinEntry.setText("");
            pinEntry.requestFocus();
            // On the third mismatch the count is 3, which is greater than 2, so the count and the
            // pin reset and the next entry is taken as a new first PIN.
            if (pinEntryCount > 2) {
                pinEntryCount = 0;
                pin = "";
                textView.setText(R.string.pin_enter_again);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case. When a callback is present, it is told first.
        if (pinScreenCallback != null) {
            pinScreenCallback.onBackPress();
        }
        return false;
    }

}
