/*
 * Second activation step: the user types the code received by SMS, and once at least four digits
 * are present the screen sends it with the number and guid to confirm the number. On success the
 * number and guid are saved to Prefs, the user goes to SplashScreen and history is cleared; on
 * failure the input is emptied and an OK dialog shows the message. A resend link asks the server
 * for a new SMS, replaces guid with the one it returns, and keeps the link disabled for 30
 * seconds. Each request shows a rotating spinner and a screen-blocking dialog until its response
 * arrives.
 */
package ru.priletec.ui.screens.activation;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.exception.ResponseException;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.Screen;
import ru.priletec.ui.screens.SplashScreen;
import ru.priletec.ui.widgets.AssetFontTextView;
import ru.priletec.ui.widgets.FormattedInput;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.ViewUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import ru.priletec.utils.UiUtils;

public class ActivationSMSScreen extends Screen {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.sms_code)
    FormattedInput smsCode;

    @BindView(R.id.updating1)
    ImageView updating1;

    @BindView(R.id.no_sms)
    AssetFontTextView noSms;

    @BindView(R.id.updating2)
    ImageView updating2;

    @BindView(R.id.sms_resend_tip)
    AssetFontTextView smsResendTip;


    /**
     * Not final: the resend handler overwrites it with the guid from the server, so a confirmation
     * sent after a resend uses the newer value.
     */
    String guid;
    private String number;

    /**
     * Both values are used as given; number goes unchanged into both the confirm and resend
     * requests.
     */
    public ActivationSMSScreen(String number, String guid) {
        this.number = number;
        this.guid = guid;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.activation_sms_screen);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then; it also wires the no_sms and sms_resend_tip click handlers.
        ButterKnife.bind(this, view);
        AnalyticsUtils.trackScreen(this, "Activation Pin");
        AnalyticsUtils.trackEvent(this, "screen", "activation_pin", "show");
        back.setOnClickListener(v -> getParent().back());
        UiUtils.showKeyboard(getContext(), smsCode);
        smsCode.setListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formatting characters are stripped, so "12 34" becomes "1234", length 4, and
                // triggers confirmation. Clearing the field on error comes back here with an empty
                // code, which stays under the threshold and sends nothing.
                String code = smsCode.getText().toString().replaceAll("\\D", "");
                if (code.length() >= 4) {
                    AnalyticsUtils.trackInternalAnalytics("enter", "code_entered", null, null);
                    updating1.setVisibility(View.VISIBLE);
                    updating1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotation));
                    // The blocker stops other input while the request is in flight; each callback
                    // that ends the request dismisses it first.
                    Dialog screenBlock = ViewUtils.createScreenBlocker(getContext());
                    screenBlock.show();
                    addSubscription(ApiService.getInstance().confirmMsisdn(number, guid, code)
                            .subscribe(new ErrorSubscriber<WrapperResponse>() {
                                @Override
                                public void onNext(WrapperResponse wrapperResponse) {
                                    screenBlock.dismiss();
                                    // Number and guid are persisted only after the server accepts
                                    // the code.
                                    Prefs.getInstance().setPhone(number);
                                    Prefs.getInstance().setGuid(guid);
                                    getParent().go(new SplashScreen(false, false));
                                    getParent().clearHistory();

                                }

                                @Override
                                protected void onResponseException(ResponseException responseException) {
                                    // A 302 code is routed into this screen's own onError, with
                                    // the message as both text and details, so the input resets
                                    // and the dialog shows; any other code, or null, goes to the
                                    // default handling.
                                    if (responseException!=null && responseException.getCode()==302){
                                        onError(responseException.getMessage(), responseException.getMessage(), responseException.getCode());
                                    }else {
                                        super.onResponseException(responseException);
                                    }
                                }

                                @Override
                                public void onError(String message, String errorDetails, Integer errorCode) {
                                    // Resetting the input and the spinner lets the user type the
                                    // code again.
                                    screenBlock.dismiss();
                                    smsCode.setText("");
                                    updating1.setVisibility(View.GONE);
                                    updating1.clearAnimation();
                                    DialogUtil.showOkDialog(getContext(), message);
                                }
                            }));
                }
            }
        });

    }

    @OnClick(R.id.no_sms)
    public void onClick(View v){
        AnalyticsUtils.trackInternalAnalytics("click", "sms_resend", null, null);
        // Disabled at once so a second tap cannot start another resend while this one runs; it is
        // enabled again on error, or 30 seconds after success.
        noSms.setEnabled(false);
        updating2.setVisibility(View.VISIBLE);
        updating2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotation));
        Dialog screenBlock = ViewUtils.createScreenBlocker(getContext());
        screenBlock.show();
        addSubscription(ApiService.getInstance().activateMsisdn(number)
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext(WrapperResponse wrapperResponse) {
                        screenBlock.dismiss();
                        updating2.clearAnimation();
                        updating2.setVisibility(View.GONE);
                        smsResendTip.setVisibility(View.VISIBLE);
                        // It stays disabled after success; the chain below delays its subscription
                        // on the main thread, so setEnabled(true) runs on the UI thread once the
                        // 30 seconds pass.
                        noSms.setEnabled(false);
                        // Re-enable the resend button after 30 seconds
                        Observable.fromCallable(() -> {
                            noSms.setEnabled(true);
                            return null;
                        })
                                .delaySubscription(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe();
                        // The new SMS belongs to the guid returned here, so later confirmations
                        // use this value.
                        guid = wrapperResponse.response.guid;
                    }

                    @Override
                    public void onError(String message, String errorDetails, Integer errorCode) {
                        screenBlock.dismiss();
                        updating2.clearAnimation();
                        updating2.setVisibility(View.GONE);
                        // After a failed resend the link is usable again immediately, with no
                        // waiting period.
                        noSms.setEnabled(true);
                        super.onError(message, errorDetails, errorCode);
                    }
                }));
    }

    @OnClick(R.id.sms_resend_tip)
    void onSmsResendTipClick(){
        // Tapping the tip only hides it; the next successful resend shows it again.
        smsResendTip.setVisibility(View.GONE);
    }

}
