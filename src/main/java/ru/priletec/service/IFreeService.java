/*
 * Polls a server for push messages each time an intent is handled, shows text messages as
 * notifications and then acknowledges the packet. onHandleIntent first checks the Android
 * notification setting and then the in-app push flag in Prefs, and stops early if either is off.
 * It then obtains an access token, either the one cached in Prefs while it is still inside its
 * expiry window or a new one from getPushToken, and only after a token is emitted does it fetch
 * messages. The token, its expiry and its timestamp live in Prefs and are cleared together
 * whenever the token expires or pushes are closed.
 */
package ru.priletec.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import java.util.Calendar;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.IFreeMessage;
import ru.priletec.models.exception.AuthorizeException;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.utils.NotificationUtils;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class IFreeService extends IntentService {

    public IFreeService() {
        super("IFreeService");
    }

    @Override
    protected void onHandleIntent (Intent intent) {

        Timber.d("onHandleIntent start");

        // With system notifications off, the in-app flag is turned off and the server is sent a
        // close request; when that call succeeds, setPushToken also clears the stored token
        // values.
        if (!NotificationUtils.isNotificationEnabled( getApplicationContext() )) {
            // уведомления отключены в настройках Android - выключаем пуши в приложении
            Prefs.getInstance().setPushEnabled(false);

            // отправляем запрос на отключение пушей
            setPushToken(true);

            Timber.d("Push is disabled in notifications Android settings");

            return;
        }

        // имеем ли мы в самом приложении возможность получать пуши.
        if (!Prefs.getInstance().isPushEnabled()) {
            Timber.d("Push is disabled in inner app's Prefs");
            return;
        }

        // onError and onCompleted are empty, so if no token can be obtained, this run fetches no
        // messages and nothing is retried.
        getAccessTokenObservable().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted () {

            }

            @Override
            public void onError (Throwable e) {

            }

            @Override
            public void onNext (String s) {
                // The emitted token string s is not passed on here; only the emission itself
                // triggers the message request.
                ApiService.getInstance()
                        .getIFreeMessages()
                        .subscribe(new ErrorSubscriber<WrapperResponse>() {
                            @Override
                            public void onNext (WrapperResponse wrapperResponse) {
                                WrapperResponse.Body.Data data = wrapperResponse.response.data;
                                // Only messages of type "TEXT" are shown, but the acknowledgement
                                // after the loop covers the whole packet. An empty or missing list
                                // sends no acknowledgement.
                                if (data != null && data.messages != null && !data.messages.isEmpty()) {
                                    for (IFreeMessage incomingMessage : data.messages) {
                                        if (incomingMessage.type.equals("TEXT")) {
                                            showNotification(incomingMessage);
                                        }
                                    }
                                    setReadPacket(data.ack_token);
                                }
                            }
                            @Override
                            public void onError (String description, String result_note, Integer result) {}

                            @Override
                            public void onTokenExpired (AuthorizeException e) {
                                // Emptying the token and zeroing the timestamp and expiry makes
                                // the validity check in getAccessTokenObservable fail, so the
                                // restarted service requests a fresh token before polling again.
                                Prefs.getInstance().setIfreeAccessToken(null);
                                Prefs.getInstance().setIfreeTimestamp(0L);
                                Prefs.getInstance().setIfreeExpiresIn(0L);
                                startService(new Intent(getApplicationContext(), IFreeService.class));
                            }
                        });
            }
        });
    }

    private void showNotification (IFreeMessage message) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("pushMessage", message.content);
        // Uses the message's id as the request code, so pending intents for different messages do
        // not replace each other's extras.
        int requestID = Integer.parseInt(message.id);
        PendingIntent pIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message.content)
                .setContentIntent(pIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.content))
                .setAutoCancel(true);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // The message id is also the notification id, so a later message with the same id replaces
        // the earlier notification instead of adding a new one.
        notificationManagerCompat.notify(Integer.parseInt(message.id), nBuilder.build());
    }

    /**
     * A cached token is used when it is non-empty and expiresIn + timestamp - now > 0, with now in
     * milliseconds. For example, timestamp 1,000,000 plus expiresIn 3,600,000 minus now 4,000,000
     * gives 600,000, so the cached token is returned.
     */
    private Observable<String> getAccessTokenObservable() {
        long time = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(Prefs.getInstance().getIfreeAccessToken()) &&
                    Prefs.getInstance().getIfreeExpiresIn() + Prefs.getInstance().getIfreeTimestamp() - time > 0) {
            // fromCallable reads Prefs at subscription time, not when the observable is built.
            return Observable.fromCallable(() -> Prefs.getInstance().getIfreeAccessToken());
        } else {
            // if we don't have valid token, get a new token.
            return ApiService.getInstance()
                    .getPushToken()
                    .map(wrapperResponse -> {
                        // The new token values are stored first, and then setPushToken(false)
                        // reports the push registration to the server.
                        WrapperResponse.Body.Data data = wrapperResponse.response.data;
                        Prefs.getInstance().setIfreeAccessToken(data.access_token);
                        Prefs.getInstance().setIfreeExpiresIn(data.expires_in);
                        Prefs.getInstance().setIfreeTimestamp(data.timestamp);
                        setPushToken(false);
                        return data.access_token;
                    });
        }
    }

    /**
     * isClose true asks the server to stop pushes; only on a successful reply is the stored token
     * state cleared.
     */
    private void setPushToken(boolean isClose) {
        ApiService.getInstance()
                .setPush(isClose)
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext (WrapperResponse wrapperResponse) {
                        if (isClose) {
                            Prefs.getInstance().setIfreeAccessToken(null);
                            Prefs.getInstance().setIfreeExpiresIn(0L);
                            Prefs.getInstance().setIfreeTimestamp(0L);
                        }
                    }

                    @Override
                    public void onError (String description, String result_note, Integer result) {

                    }
                });
    }

    private void setReadPacket(String ack_token) {
        // A null or empty ack_token sends no acknowledgement request.
        if (!TextUtils.isEmpty(ack_token)) {
            ApiService.getInstance()
                    .setReadPushPacket(ack_token)
                    .subscribe(new ErrorSubscriber<WrapperResponse>() {
                        @Override
                        public void onNext (WrapperResponse wrapperResponse) {
                            Timber.d("setReadPushPacket ack_token %s", ack_token);
                        }

                        @Override
                        public void onError (String description, String result_note, Integer result) {

                        }
                    });
        }
    }
}
