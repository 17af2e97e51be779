/*
 * Startup screen that spins a progress image, stores the demo flag and refreshes the cached SMS
 * command list when it is missing or more than a day old. It then routes the user in auth(). Demo
 * mode loads demo notifications and then demo credits. A saved guid loads the real notifications
 * and credits. With neither, the user goes to activation after one second. Each request chain
 * shows a blocking dialog, which the matching inner subscriber dismisses before it navigates to
 * the credits list, activation, the previous screen or offline credits.
 */
package ru.priletec.ui.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.api.messaging.Firebase;
import ru.priletec.models.exception.AuthorizeException;
import ru.priletec.models.realm.SmsCommands;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.CreditsDataInteractor;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.service.RegistrationIFreeService;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ContextUtils;
import ru.priletec.utils.ViewUtils;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class SplashScreen extends Screen {
    @BindView(R.id.splash_updating)
    ImageView updating;
    /**
     * When authorization fails, true sends the user to activation and false returns to the
     * previous screen.
     */
    private boolean isAuth = true;
    /**
     * Selects the demo endpoints in auth() and is copied into Prefs in onShow before any request
     * starts.
     */
    private boolean isDemo = false;

    /**
     * Keeps the defaults: not demo, and activation on authorization failure.
     */
    public SplashScreen() {
    }

    public SplashScreen(boolean isAuth, boolean isDemo) {
        this.isAuth = isAuth;
        this.isDemo = isDemo;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.splash_screen);
    }

    @Override
    public void onShow(View view) {
        super.onShow(view);
        // Must run before updating is used, because the field stays null until it is bound.
        ButterKnife.bind(this, view);
        updating.clearAnimation();
        updating.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        Prefs.getInstance().setIsDemo(isDemo);
        runSmsUpdate();
    }

    private void runSmsUpdate() {
        SmsCommands smsCommands = DataRepository.getInstance().getSmsCommands();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. A list saved 25 hours ago is
        // fetched again, and one saved 23 hours ago is reused.
        if (smsCommands == null || (System.currentTimeMillis() - smsCommands.getLastUpdate().getTime()) > 24 * 3600 * 1000) {
            addSubscription(ApiService.getInstance().getCommandList()
                    .subscribe(new ErrorSubscriber<WrapperResponse>() {
                        @Override
                        public void onNext(WrapperResponse response) {
                            WrapperResponse.Body body = response.response;
                            SmsCommands smsCommands = new SmsCommands();
                            // A reply without a short number or without commands is not stored, so
                            // the repository keeps whatever it had before.
                            if (!TextUtils.isEmpty(body.short_number) && body.commands != null) {
                                smsCommands.setShortNumber(body.short_number);
                                smsCommands.setCommands(body.commands);
                                smsCommands.setLastUpdate(new Date(System.currentTimeMillis()));
                                DataRepository.getInstance().setSmsCommands(smsCommands);
                            }
                            // auth() runs after both success and failure, so a failed refresh does
                            // not stop startup.
                            auth();
                        }

                        @Override
                        public void onError(String message, String note, Integer codeResult) {
                            auth();
                        }
                    }));
        } else {
            auth();
        }
    }

    /**
     * Exactly one of three branches runs. Each of the two request branches shows a blocker dialog
     * and hands it to its subscriber, which dismisses it on both success and error.
     */
    public void auth() {
        if (isDemo) {
            Dialog screenBlock = ViewUtils.createScreenBlocker(getContext());
            screenBlock.show();
            addSubscription(ApiService.getInstance()
                    .getDemoNotifications()
                    .flatMap(new Func1<WrapperResponse, Observable<WrapperResponse>>() {
                        @Override
                        public Observable<WrapperResponse> call(WrapperResponse wrapperResponse) {
                            DataRepository.getInstance().setNotifications(wrapperResponse.response.notifies);
                            return ApiService.getInstance().getDemoCredits();
                        }
                    }).subscribe(new CreditsDemoErrorSubscriber(screenBlock)));
        } else if (Prefs.getInstance().getGuid() != null) {
            Dialog screenBlock = ViewUtils.createScreenBlocker(getContext());
            screenBlock.show();
            // The push token is stored before the requests start.
            Prefs.getInstance().setIfreePushToken(Firebase.getToken());
            Timber.i("Пользователь зарегистрирован, запускается получение списка данных");
            addSubscription(ApiService.getInstance().getNotifications()
                    .flatMap(new Func1<WrapperResponse, Observable<WrapperResponse>>() {
                        @Override
                        public Observable<WrapperResponse> call(WrapperResponse wrapperResponse) {
                            DataRepository.getInstance().setNotifications(wrapperResponse.response.notifies);
                            return ApiService.getInstance().getCredits();
                        }
                    }).subscribe(new CreditsErrorSubscriber(screenBlock)));
        } else {
            AnalyticsUtils.trackInternalAnalytics("error", "no_guid", null, null);
            //Если нет сохраненного guid - то считаем, что новый пользователь, отправляем на активацию
            new Handler().postDelayed(() -> getParent().go(new ActivationSplashScreen()), 1000);
        }
    }

    /**
     * Handles the result of the real credits request for a registered user.
     */
    class CreditsErrorSubscriber extends ErrorSubscriber<WrapperResponse> {
        private final Dialog screenBlock;

        public CreditsErrorSubscriber(Dialog screenBlock) {
            this.screenBlock = screenBlock;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            screenBlock.dismiss();
            // Only an AuthorizeException leads back to activation or to the previous screen, after
            // a one-second delay and with history cleared. Any other error falls back to the
            // offline credits list.
            if (e != null && e instanceof AuthorizeException) {
                AnalyticsUtils.trackInternalAnalytics("login", "online", "unsuccessful", null);
                new Handler().postDelayed(() -> {
                    if (isAuth) {
                        getParent().go(new ActivationSplashScreen());
                    } else {
                        getParent().back();
                    }
                    getParent().clearHistory();
                }, 1000);
            } else {
                goToOfflineCredits();
            }
        }

        @Override
        public void onNext(WrapperResponse credits) {
            screenBlock.dismiss();
            WrapperResponse.Body body = credits.response;
            // Only the first agreement's number is sent to analytics, and only when the list is
            // non-empty.
            if (body.agreements != null && body.agreements.size() > 0) {
                sendAgreementNum(body.agreements.get(0).realmGet$agreementNum());
            }

            ((MainActivity)(getParent().getActivity())).readNotifications(3, TimeUnit.MINUTES);
            // The credits are saved before CreditsScreen is opened, so the new screen can read
            // them.
            CreditsDataInteractor.saveCreditsDataFromServer(credits);
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
            // The registration service starts only while push is enabled.
            if (Prefs.getInstance().isPushEnabled()) {
                getParent().getActivity().startService(new Intent(getParent().getActivity(), RegistrationIFreeService.class));
            }
        }
    }

    /**
     * Only the navigation waits one second. readNotifications, here given 1 minute instead of the
     * 3 used on success, and the service start run at once.
     */
    private void goToOfflineCredits() {
        Timber.i("Оффлайн работа, список кредитов не загрузился");
        new Handler().postDelayed(() -> {
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        }, 1000);
        ((MainActivity)(getParent().getActivity())).readNotifications(1, TimeUnit.MINUTES);
        if (Prefs.getInstance().isPushEnabled()) {
            getParent().getActivity().startService(new Intent(getParent().getActivity(), RegistrationIFreeService.class));
        }
    }

    private void sendAgreementNum(String agreementNum) {
        AnalyticsUtils.trackScreenAgreement(this, "SplashScreen", agreementNum);
    }

    /**
     * Handles the demo credits chain. It has no offline fallback.
     */
    private class CreditsDemoErrorSubscriber extends ErrorSubscriber<WrapperResponse> {
        private final Dialog screenBlock;

        public CreditsDemoErrorSubscriber(Dialog screenBlock) {
            this.screenBlock = screenBlock;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            screenBlock.dismiss();
            // Any demo error clears all data and goes straight to activation, with no delay.
            ApiService.getInstance().resetAllData();
            getParent().go(new ActivationSplashScreen());
        }

        @Override
        public void onNext(WrapperResponse credits) {
            screenBlock.dismiss();
            // Sets the demo flag again before the credits are saved.
            Prefs.getInstance().setIsDemo(true);
            CreditsDataInteractor.saveCreditsDataFromServer(credits);
            getParent().go(new CreditsScreen());
            getParent().clearHistory();
        }
    }
}
