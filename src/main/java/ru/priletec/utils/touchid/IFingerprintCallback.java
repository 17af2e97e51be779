/*
 * Receives a scan's outcome: ERROR marks platform errors, FAILURE unrecognised fingers.
 */
package ru.priletec.utils.touchid;

public interface IFingerprintCallback {

    enum Error {
        ERROR,
        FAILURE
    }

    void onFailure(Error error, int errCode, CharSequence errString);

    void onSuccess();
}
