/* Stand-in for the Azure notifications library's handler (the push hub can't be reached): told of registrations and pushes. */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onRegistered(Context context, String gcmRegistrationId) {
    }

    public void onUnregistered(Context context, String gcmRegistrationId) {
    }

    public void onReceive(Context context, Bundle bundle) {
    }
}
