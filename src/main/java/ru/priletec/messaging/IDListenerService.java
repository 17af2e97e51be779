/*
 * When Firebase issues a new instance ID token, stores it as the push token in the saved Settings,
 * zeroes the expiry and commits. It then starts RegistrationIFreeService so the registration can
 * run again with the new token.
 */
package ru.priletec.messaging;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ru.priletec.service.RegistrationIFreeService;
import ru.priletec.utils.Settings;

public class IDListenerService extends FirebaseInstanceIdService {
    private static final String TAG = IDListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        Log.i(TAG, "Refreshed token");
        Settings settings = Settings.restore(this);
        settings.getAccessToken().setPushToken(FirebaseInstanceId.getInstance().getToken());
        // Forces the push registration to be renewed with the new token
        settings.getAccessToken().setExpiresIn(0L);
        // Saved before the service is started, so the stored settings already hold the new token
        // and the zero expiry when it runs.
        settings.commit(this);
        Intent intent = new Intent(this, RegistrationIFreeService.class);
        startService(intent);
    }
}
