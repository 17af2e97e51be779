/*
 * Second step of phone activation: the user types the SMS code, which is confirmed with the
 * server, and can ask for a new code. Both server calls read the phone and guid from the Settings
 * object the parent holds under "settings". ActivationScreen stores both there before opening this
 * screen. A resend replaces the stored guid, and the confirm call sends whichever guid is current.
 * Each call shows a spinner and a screen-blocking dialog, and both of its callbacks dismiss them.
 * A confirmed code clears the navigation history and starts SplashScreen.
 */
package ru.priletec.screens.activation;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import retrofit2.Call;
import retrofit2.Callback;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;
import ru.priletec.screens.SplashScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.widgets.FormattedInput;

public class ActivationSMSScreen extends Screen {
    private static final String TAG = "ActivationSMSScreen";

    /**
     * Assigned in onShow; the watcher reads the code from this field rather than from the Editable
     * it receives.
     */
    private FormattedInput smsCode;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_activation_sms);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this, "Activation Pin");
        AnalyticsUtils.trackEvent(this, "screen", "activation_pin", "show");

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });

        // Repeats the msisdn_activate request for the stored phone so the server sends a new SMS.
        // The guid in the answer replaces the stored one, so the next confirm call sends the new
        // guid.
        view.findViewById(R.id.no_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.trackInternalAnalytics(ActivationSMSScreen.this, "click", "sms_resend", null, null);

                // The second spinner marks the resend; both callbacks stop and hide it.
                final View updaterView = view.findViewById(R.id.updating_2);
                updaterView.setVisibility(View.VISIBLE);
                updaterView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));

                final Settings settings = getParent().getData("settings", Settings.class);

                Log.d(TAG, "settings = " + settings);

                ARequest aRequest = new ARequest("msisdn_activate");
                // The device id is the push token kept in the settings' access token, the same
                // source ActivationScreen uses for the first request.
                aRequest.params = new ARequest.Builder()
                        .setMsisdn(settings.getPhone())
                        .setDeviceId(settings.getAccessToken().getPushToken())
                        .build();

                // Blocks touches on the whole screen until a callback dismisses it, so no second
                // request can be started in the meantime.
                final Dialog screenBlock = Utils.createScreenBlocker(getContext());
                screenBlock.show();

                // Retrofit's enqueue runs the call off the main thread and delivers the callbacks
                // on Android's main thread, so they may touch views directly.
                API.getService().getGuid(new WrappedRequest(aRequest)).enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> wrappedResponse) {
                        screenBlock.dismiss();

                        view.findViewById(R.id.updating_2).clearAnimation();
                        view.findViewById(R.id.updating_2).setVisibility(View.GONE);

                        // an HTTP error has no body: told as a failure is
                        if (wrappedResponse.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        final Response.Body response = wrappedResponse.body().response;

                        // 100 is the only result treated as success. Any other value logs an error
                        // event with the server's note and number, then shows the note, or the
                        // generic network text when the note is null.
                        if (response.result != 100) {
                            AnalyticsUtils.trackInternalAnalytics(ActivationSMSScreen.this, "error", "sms_activation", response.result_note, (long) response.result);

                            if (response.result_note != null) {
                                Utils.toast(getContext(), response.result_note, Toast.LENGTH_LONG);
                            } else {
                                Utils.toast(getContext(), getContext().getString(R.string.error_internet), Toast.LENGTH_LONG);
                            }
                        } else {
                            // On success only the resend tip appears and stays visible; the
                            // spinner was already hidden above.
                            view.findViewById(R.id.sms_resend_tip).setVisibility(View.VISIBLE);

                            // Replaces the guid from the first request in the shared settings,
                            // where the confirm call below reads it through getGuid.
                            getParent().getData("settings", Settings.class).setGuid(response.guid);

                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // Also reached from onResponse with t set to null when the body is
                        // missing, so this handler does not use t.
                        screenBlock.dismiss();
                        view.findViewById(R.id.updating_2).clearAnimation();
                        view.findViewById(R.id.updating_2).setVisibility(View.GONE);
                        final String res = ActivationSMSScreen.this.getContext().getString(R.string.error_internet);
                        Utils.toast(getContext(),res,Toast.LENGTH_LONG);
                    }

                });

            }
        });

        smsCode = ((FormattedInput) view.findViewById(R.id.sms_code));
        smsCode.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps digits only, for example "12-34" becomes "1234".
                String code = smsCode.getText().toString().replaceAll("\\D", "");

                // A request goes out only at exactly four digits; a fifth digit or a deletion to
                // three sends nothing. The field is cleared after a failure, and that empty text
                // has length 0, so the clear does not start a new request.
                if (code.length() == 4) {
                    AnalyticsUtils.trackInternalAnalytics(ActivationSMSScreen.this, "enter", "code_entered", null, null);

                    // The first spinner marks the confirm call. Only the failure paths hide it,
                    // since success leaves this screen.
                    view.findViewById(R.id.updating_1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.updating_1).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));

                    final Settings settings = getParent().getData("settings", Settings.class);

                    // Sends the phone, the current guid and the typed code.
                    ARequest aRequest = new ARequest("msisdn_confirm");
                    aRequest.params = new ARequest.Builder()
                            .setMsisdn(settings.getPhone())
                            .setGuid(settings.getGuid())
                            .setActcode(code)
                            .build();

                    final Dialog screenBlock = Utils.createScreenBlocker(getContext());
                    screenBlock.show();


                    API.getService().confirmCode(new WrappedRequest(aRequest)).enqueue(new Callback<Response>() {
                        @Override
                        public void onResponse(Call<Response> call, retrofit2.Response<Response> wrappedResponse) {
                            screenBlock.dismiss();

                            // an HTTP error has no body: told as a failure is
                            if (wrappedResponse.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            final Response.Body response = wrappedResponse.body().response;

                            if (response.result != 100) {
                                AnalyticsUtils.trackInternalAnalytics(ActivationSMSScreen.this, "error", "sms_activation", response.result_note, (long) response.result);

                                String res;

                                if (response.result_note == null) {
                                    res = ActivationSMSScreen.this.getContext().getString(R.string.error_internet);
                                } else {
                                    res = response.result_note;
                                }

                                // Clearing the field lets the user type the code again from the
                                // start.
                                smsCode.setText("");
                                view.findViewById(R.id.updating_1).setVisibility(View.GONE);
                                view.findViewById(R.id.updating_1).clearAnimation();
                                Utils.toast(getContext(), res, Toast.LENGTH_LONG);


                            } else {

                                // History is cleared before opening the splash screen, so back
                                // cannot return to the activation screens.
                                getParent().clearHistory();

                                getParent().go(new SplashScreen(true));

                            }

                        }

                        @Override
                        public void onFailure(Call<Response> call, Throwable t) {
                            screenBlock.dismiss();
                            // Same cleanup as the error branch above, but always with the generic
                            // network text because there is no server note. t may be null here.
                            smsCode.setText("");
                            view.findViewById(R.id.updating_1).setVisibility(View.GONE);
                            view.findViewById(R.id.updating_1).clearAnimation();
                            Utils.toast(getContext(), getContext().getString(R.string.error_internet), Toast.LENGTH_LONG);
                        }

                    });
                }


            }
        });

        // Opens the soft keyboard so the code can be typed at once. toggleSoftInput flips the
        // keyboard's current state, using SHOW_FORCED.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        smsCode.requestFocus();


    }

    private void sendAgreementNum(String agreementNum) {
        AnalyticsUtils.trackScreenAgreement(this, "Activation Pin", agreementNum);
    }
}
