/*
 * Wraps the system FingerprintManager on API 23 and later. check returns the first reason, as a
 * user-facing string, that a fingerprint scan can't start, or null when it can. init hands the
 * manager, the caller's callback and its cancellation signal to a new FingerprintHandler and makes
 * none of these checks itself.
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

import ru.priletec.R;

/**
 * Checks that a fingerprint can unlock the app and starts the scan through FingerprintHandler.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintHelper {
    private final Context context;
    private final FingerprintManager manager;

    public FingerprintHelper(Context context) {
        this.context = context;
        // getSystemService can return null when the device lacks the service, which
        // isHardwareDetected guards before calling the manager.
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareDetected() {
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * @return null when a scan can start, else why it can't
     */
    public String check() {
        // The permission is tested first, so a device lacking both the permission and enrolled
        // fingerprints reports the permission message.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return context.getString(R.string.fingerprint_no_permission);
        }
        // A missing sensor and a sensor with no enrolled prints give the same message, and the
        // short-circuit keeps a null manager from being called.
        if (!isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return context.getString(R.string.fingerprint_not_enrolled);
        }
        return null;
    }

    public void init(IFingerprintCallback callback, CancellationSignal cancellationSignal) {
        new FingerprintHandler(context, callback).startAuth(manager, null, cancellationSignal);
    }
}
