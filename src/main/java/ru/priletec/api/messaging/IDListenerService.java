/*
 * When Firebase reports a new instance ID token, stores it in Prefs, resets the stored expiry to
 * zero and starts RegistrationIFreeService.
 */
package ru.priletec.api.messaging;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

import ru.priletec.repository.prefs.Prefs;
import ru.priletec.service.RegistrationIFreeService;

import timber.log.Timber;

public class IDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        Timber.d("Refreshed firebase token: " + Firebase.getToken());
        // Fetches the token again rather than reusing the logged value. Firebase.getToken can
        // return null, which is then stored.
        Prefs.getInstance().setIfreePushToken(Firebase.getToken());
        Prefs.getInstance().setIfreeExpiresIn(0L);

        Intent i = new Intent(this, RegistrationIFreeService.class);
        startService(i);
    }
}
