/*
 * First step of phone activation: the user types a ten-digit number, which is sent to the server
 * with the push token to start SMS activation. The digits get the prefix 7 before sending. A
 * success result stores the full number and the returned guid in the shared Settings and opens
 * ActivationSMSScreen, which reads both back. Result 305 opens the unknown-phone error screen.
 * Anything else shows the next button again along with a message.
 */
package ru.priletec.screens.activation;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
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
import ru.priletec.screens.ErrorScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.widgets.FormattedInput;

public class ActivationScreen extends Screen {

    /**
     * Enabled only while the field holds exactly ten digits, and hidden while a request runs.
     */
    private TextView nextButton;
    private FormattedInput phone;

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_activation);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        AnalyticsUtils.trackScreen(this, "Activation");
        AnalyticsUtils.trackEvent(this, "screen", "activation", "show");

        final View progress = view.findViewById(R.id.updating);
        // clearAnimation drops any rotation left from an earlier showing before the spinner is
        // started again.
        progress.clearAnimation();
        progress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));

        nextButton = (TextView) view.findViewById(R.id.next);
        phone = (FormattedInput) view.findViewById(R.id.phone);

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Counts digits only, so formatting does not matter: "(912) 345-67-89" gives
               // 9123456789, ten digits, and enables the button.
               nextButton.setEnabled(phone.getText().toString().replaceAll("\\D", "").length() == 10);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the ten digits 9123456789 become the eleven-digit number
                // 79123456789.
                final String number = "7" + phone.getText().toString().replaceAll("\\D", "");
                // Hiding the button stops a second tap from sending another request. The error and
                // failure paths show it again.
                nextButton.setVisibility(View.INVISIBLE);

                Settings settings = getParent().getData("settings", Settings.class);
                // The fresh Firebase token is saved and committed before the request, and the
                // device id below is read from these settings right after the update.
                settings.setPushToken(Utils.getFireBaseToken());
                settings.commit(getContext());
                ARequest aRequest = new ARequest("msisdn_activate");
                aRequest.params = new ARequest.Builder()
                        .setMsisdn(number)
                        .setDeviceId(settings.getAccessToken().getPushToken())
                        .build();

                final Dialog screenBlock = Utils.createScreenBlocker(getContext());
                screenBlock.show();

                API.getService().getGuid(new WrappedRequest(aRequest)).enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> wrappedResponse) {
                        if (screenBlock != null) {
                            screenBlock.dismiss();
                        }
                        // A null body, as with an HTTP error, leaves response null, and that falls
                        // through to the generic error branch.
                        final Response.Body response = wrappedResponse.body() != null ? wrappedResponse.body().response : null;

                        // result is checked for null before each comparison. 100 is the only
                        // success value.
                        if (response != null && response.result != null && response.result == 100) {
                            // No commit follows here; ActivationSMSScreen reads the phone and guid
                            // from this same shared object.
                            Settings settings = getParent().getData("settings", Settings.class);
                            settings.setPhone(number);
                            settings.setGuid(response.guid);
                            getParent().go(new ActivationSMSScreen());
                        } else if (response != null && response.result != null && response.result == 305) {
                            getParent().go(new ErrorScreen(ErrorScreen.Error.UnknownPhone));
                            // History is cleared after the error screen opens, so back cannot
                            // return to number entry.
                            getParent().clearHistory();
                        } else {
                            String res = ActivationScreen.this.getContext().getString(R.string.error_internet);

                            // The server note replaces the generic text only when it is present
                            // and non-empty.
                            if (response != null && response.result_note != null && !response.result_note.isEmpty()) {
                                res = response.result_note;
                            }

                            nextButton.setVisibility(View.VISIBLE);
                            Utils.toast(getContext(), res, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        if (screenBlock != null) {
                            screenBlock.dismiss();
                        }
                        final String res = ActivationScreen.this.getContext().getString(R.string.error_internet);
                        nextButton.setVisibility(View.VISIBLE);
                        Utils.toast(getContext(), res, Toast.LENGTH_LONG);
                        // Only Retrofit calls this handler, so t is set here.
                        android.util.Log.w("GET_GUID: ", t.toString());
                    }
                });

            }
        });
    }
}
