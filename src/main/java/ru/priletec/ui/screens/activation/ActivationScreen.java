/*
 * First activation step: the user enters a ten-digit phone number, the screen prefixes it with 7
 * and asks the server to start activation, then opens ActivationSMSScreen with the number and the
 * guid the server returned. Before the request the Firebase push token is saved to Prefs, and a
 * spinner and screen blocker replace the next button until the answer comes. Error code 305 sends
 * the user to ErrorUnknownPhoneScreen with history cleared; other errors restore the button and
 * fall back to the default error handling.
 */
package ru.priletec.ui.screens.activation;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.api.messaging.Firebase;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.widgets.FormattedInput;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.ViewUtils;

public class ActivationScreen extends Screen {


    @BindView(R.id.next)
    TextView nextButton;

    @BindView(R.id.phone_number)
    FormattedInput phone;

    @BindView(R.id.progress)
    ImageView progress;


    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.activation_phone_screen);
    }


    @Override
    public void onShow(View view) {
        super.onShow(view);
        ButterKnife.bind(this, view);
        AnalyticsUtils.trackScreen(this,  "Activation");
        AnalyticsUtils.trackEvent(this, "screen", "activation", "show");

    }

    @OnTextChanged(R.id.phone_number)
    void afterPhoneInput(Editable editable){
        // Only digits count, and exactly ten enable the button: "(912) 345-67-89" gives 10 digits
        // and enables it, while 9 or 11 digits leave it disabled.
        nextButton.setEnabled(phone.getText().toString().replaceAll("\\D", "").length() == 10);
    }

    @OnClick(R.id.next)
    void onNextClick(){
        // Ten digits plus the leading 7 give an 11-digit number, so 9123456789 becomes
        // 79123456789; the same string is passed on to the SMS screen.
        final String number = "7" + phone.getText().toString().replaceAll("\\D", "");
        progress.setVisibility(View.VISIBLE);
        // Clearing any earlier animation before starting the rotation restarts it when the button
        // is pressed again after an error.
        progress.clearAnimation();
        progress.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotation));
        nextButton.setVisibility(View.GONE);
        Prefs.getInstance().setIfreePushToken(Firebase.getToken());
        Dialog screenBlock = ViewUtils.createScreenBlocker(getContext());
        screenBlock.show();
        addSubscription(ApiService.getInstance().activateMsisdn(number)
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext(WrapperResponse wrapperResponse) {
                        screenBlock.dismiss();
                        getParent().go(new ActivationSMSScreen(number, wrapperResponse.response.guid));
                    }

                    @Override
                    public void onError(String message, String errorDetails, Integer errorCode){
                        screenBlock.dismiss();
                        // The null check keeps auto-unboxing from failing when no code is
                        // supplied.
                        if (errorCode != null && errorCode == 305) {
                            getParent().go(new ErrorUnknownPhoneScreen());
                            getParent().clearHistory();
                        } else {
                            progress.clearAnimation();
                            progress.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                            super.onError(message, errorDetails, errorCode);
                        }
                    }
                }));
    }
}
