/*
 * Start screen that decides where the user goes. With a stored guid, it blocks the screen, saves
 * the current Firebase token, and sends an "auth" request with the phone and guid on an IO thread,
 * delivering the response body on the main thread. onNext routes by result and agreements: result
 * 0 goes to the credits list, null agreements go back to activation, an empty list goes to the
 * no-agreements error, and otherwise credits data and email are stored first. Errors dismiss the
 * blocker and go to activation or back depending on isAuth. Without a guid it waits three seconds
 * and opens activation.
 */
package ru.priletec.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import by.renvivia.screens.Screen;
import by.renvivia.utils.ContextUtils;

import java.io.IOException;
import java.net.ConnectException;

import ru.priletec.R;
import ru.priletec.api.request.ARequest;
import ru.priletec.api.request.WrappedRequest;
import ru.priletec.api.response.Response;
import ru.priletec.api.retrofit.API;
import ru.priletec.messaging.RegistrationIFreeService;
import ru.priletec.screens.activation.ActivationSplashScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.Settings;
import ru.priletec.utils.Utils;
import ru.priletec.utils.data.cdata.CreditsData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Стартовый Экран
 *
 */
public class SplashScreen extends Screen {
    private static final String TAG = "SplashScreen";
    /**
     * True by default. The boolean constructor stores the negation of its argument, so
     * SplashScreen(true) makes it false. Only onError reads it.
     */
    private boolean isAuth = true;

    public SplashScreen() {

    }

    public SplashScreen(boolean  isRemoveUuid) {
        isAuth = !isRemoveUuid ;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(),R.layout.screen_splash);
    }

    @Override
    public void onShow(final View view) {
        super.onShow(view);

        final Settings settings = getParent().getData("settings", Settings.class);

        // Clearing first makes the rotation restart from the beginning each time the screen is
        // shown.
        view.findViewById(R.id.updating).clearAnimation();
        view.findViewById(R.id.updating).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        if (settings.getGuid() != null) {

            // Blocks input while the request runs. It is dismissed in both onCompleted and
            // onError.
            final Dialog screenBlock = Utils.createScreenBlocker(getContext());
            screenBlock.show();
            // The Firebase token is stored and committed before the auth request is made.
            settings.setPushToken(Utils.getFireBaseToken());
            settings.commit(getContext());
            Log.d(TAG, "а тут мы уже зареганы и получаем список данных");
            Observable<Response.Body> getCreditInfo = Observable.create(new Observable.OnSubscribe<Response.Body>() {
                @Override
                public void call(Subscriber<? super Response.Body> subscriber) {

                    try {
                        ARequest request =new ARequest("auth");

                        request.params =new ARequest.Builder()
                                .setMsisdn(settings.getPhone())
                                .setGuid(settings.getGuid())
                                .build();

                        // execute() is a blocking call, which works here only because subscribeOn
                        // below moves this work onto the IO scheduler.
                        retrofit2.Response<Response> wrappedResponse = API.getService().getCreditsData(new WrappedRequest(request)).execute();
                         Log.d(TAG,"wrappedResponse is success = "+ wrappedResponse.isSuccessful());
                        Response.Body responseBody = wrappedResponse.body().response;

                        // onNext runs before onCompleted. The screen chosen in onNext is therefore
                        // already shown when onCompleted clears the history.
                        subscriber.onNext(responseBody);
                        subscriber.onCompleted();

                    } catch (IOException e) {
                        subscriber.onError(e);
                    }

                }


            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

            getCreditInfo.subscribe(new Subscriber<Response.Body>() {


                @Override
                public void onCompleted() {
                    screenBlock.dismiss();
                    // Commits again, so anything onNext stored in settings is saved.
                    settings.commit(getContext());
                    getParent().clearHistory();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "zip::onError", e);
                    Log.d(TAG, "isAuth = " + isAuth );
                    AnalyticsUtils.trackInternalAnalytics(SplashScreen.this,"error","get_credit_http",null,null);
                    screenBlock.dismiss();

                    // при ошибке соединения вне авторизации пользователя не выкидываем,
                    // иначе уходим на экран активации (при авторизации) или назад.
                    if (e instanceof ConnectException && !isAuth) {
                        return;
                    }
                    if (isAuth) {
                        getParent().go(new ActivationSplashScreen());
                    } else {
                        getParent().back();
                    }
                    getParent().clearHistory();

                }

                @Override
                public void onNext(Response.Body response) {
                    Log.d(TAG, "listObservable::onNext");
                    // Only the first agreement's number is reported to analytics.
                    if (response.agreements != null && response.agreements.size() > 0) {
                        sendAgreementNum(response.agreements.get(0).agreementNum);
                    }

                    // A result of 0 goes straight to the credits list without storing the returned
                    // agreements in settings.
                    if (response.result == 0) {
                        getParent().go(new CreditsScreen());

                        // если включен пуш уведомление делаем стартуем сервис
                        // который зарегает айфри
                        if (settings.isPushesEnabled()) {
                            getParent().getActivity()
                                    .startService(new Intent(getParent().getActivity(), RegistrationIFreeService.class));
                        }

                    } else if (response.agreements == null) {
                        // A non-zero result with no agreement list is logged with its result code
                        // and sends the user back to activation.
                        AnalyticsUtils.trackInternalAnalytics(SplashScreen.this,"error","no_agreements_splash",null,response.result.longValue());
                        getParent().go(new ActivationSplashScreen());
                    } else {
                        if (response.agreements.size() == 0) {
                            // An empty agreement list shows the NoAgriments error and clears the
                            // history.
                            AnalyticsUtils.trackInternalAnalytics(SplashScreen.this,"error","no_agreements",null,response.result.longValue());
                            getParent().go(new ErrorScreen(ErrorScreen.Error.NoAgriments));
                            getParent().clearHistory();
                        } else {
                            // Credits data built from the agreements and campaign, plus the email,
                            // is committed before the credits list opens.
                            settings.setCreditsData(new CreditsData(response.agreements, response.campaign));
                            settings.setEmail(response.email);
                            settings.commit(getContext());

                            getParent().go(new CreditsScreen());
                        }

                        // The registration service is started after both outcomes of a non-null
                        // agreement list, including the error screen case, whenever pushes are
                        // enabled.
                        if (settings.isPushesEnabled()) {
                            getParent().getActivity().startService(new Intent(getParent().getActivity(), RegistrationIFreeService.class));
                        }
                    }

                }
            });

        } else {
            AnalyticsUtils.trackInternalAnalytics(SplashScreen.this,"error","no_guid",null,null);
            // Waits 3000 ms on the main thread's looper before moving to activation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getParent().go(new ActivationSplashScreen());
                }
            }, 3000);
        }
    }

    private void callAuth() {

    }


    /**
     * Sends the agreement number to analytics together with the "SplashScreen" screen name.
     */
    private void sendAgreementNum(String agreementNum) {
        AnalyticsUtils.trackScreenAgreement(this, "SplashScreen", agreementNum);
    }


}
