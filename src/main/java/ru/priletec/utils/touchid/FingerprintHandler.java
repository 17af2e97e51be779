/*
 * Runs one fingerprint scan through the platform FingerprintManager and turns its callbacks into
 * IFingerprintCallback calls. startAuth checks the permission and starts the scan. The system then
 * calls the on* methods: an error or a mismatch becomes onFailure, and a match becomes onSuccess.
 */
package ru.priletec.utils.touchid;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;

/**
 * The FingerprintManager API exists only from API level 23, so callers must check the version
 * before using this class.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private final IFingerprintCallback callback;
    private final Context appContext;
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context appContext, IFingerprintCallback callback) {
        this.callback = callback;
        this.appContext = appContext;
    }

    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;

        // Without the permission, the method returns without scanning or calling back, so the
        // caller gets no result at all.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing a null handler delivers callbacks on the main looper. The caller stops the scan
        // through the CancellationSignal it passed in.
        manager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // The platform reports an error here after the scan has ended, so no further callbacks
        // follow.
        callback.onFailure(IFingerprintCallback.Error.ERROR, errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationFailed() {
        // Sent when a finger was read but not recognised. The scan keeps running, so this can fire
        // more than once; -1 shows that no platform code applies.
        callback.onFailure(IFingerprintCallback.Error.FAILURE, -1, "Несовпадение отпечатка!");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onSuccess();
    }
}
