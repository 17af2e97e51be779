/*
 * Runs on the IntentService worker thread. It stores the Firebase token in Prefs, installs the
 * handler for incoming pushes and registers the token with the notification hub. It then asks the
 * server for a push access token; on success the token, lifetime and timestamp go to Prefs, and a
 * second request changes the server's push setting. A hub registration failure is only logged, and
 * the server request still follows. A server failure is logged and leaves Prefs as it was.
 */
package ru.priletec.service;

import android.app.IntentService;
import android.content.Intent;

import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.api.messaging.AzureNotificationsHandler;
import ru.priletec.api.messaging.Firebase;
import ru.priletec.messaging.NotificationSettings;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.prefs.Prefs;

import timber.log.Timber;

/**
 * Registers this device for push messages: the Firebase token goes to the push hub, whose
 * messages reach AzureNotificationsHandler; then the server issues the push token and switches
 * push messages on.
 */
public class RegistrationIFreeService extends IntentService {

    public RegistrationIFreeService() {
        super("RegistrationIFreeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = Firebase.getToken();
        // Stored before hub registration, so the token is kept even when registration throws.
        Prefs.getInstance().setIfreePushToken(token);
        NotificationsManager.handleNotifications(this, NotificationSettings.SenderId, AzureNotificationsHandler.class);
        try {
            // Catches every Exception so that a failed hub registration never stops the server
            // step below.
            new NotificationHub(NotificationSettings.HubName, NotificationSettings.HubListenConnectionString, this)
                    .register(token);
        } catch (Exception e) {
            Timber.d(e, "Push hub registration failed");
        }

        ApiService.getInstance().getPushToken()
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext(WrapperResponse wrapperResponse) {
                        WrapperResponse.Body.Data data = wrapperResponse.response.data;
                        Prefs.getInstance().setIfreeAccessToken(data.access_token);
                        Prefs.getInstance().setIfreeExpiresIn(data.expires_in);
                        Prefs.getInstance().setIfreeTimestamp(data.timestamp);
                        // The second request is sent only after the token has been stored, and
                        // only when the first request succeeded.
                        switchPushOn();
                    }

                    @Override
                    public void onError(String description, String result_note, Integer result) {
                        Timber.d("Push registration failed: %s", description);
                    }
                });
    }

    private void switchPushOn() {
        ApiService.getInstance().setPush(false)
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onNext(WrapperResponse wrapperResponse) {
                        // The local push flag is set only after the server confirms.
                        Prefs.getInstance().setPushEnabled(true);
                    }

                    @Override
                    public void onError(String description, String result_note, Integer result) {
                        // On failure the flag in Prefs keeps its previous value.
                        Timber.d("Push was not switched on: %s", description);
                    }
                });
    }
}
