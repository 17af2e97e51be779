/*
 * Returns the current Firebase instance ID token, or null when the lookup returns none or throws
 * any exception, which is silently swallowed.
 */
package ru.priletec.api.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

public class Firebase {
    public static String getToken() {
        String refreshedToken = null;
        try {
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception ignore) {
        }
        return refreshedToken;
    }
}
