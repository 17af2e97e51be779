/*
 * Receives push events from the Azure notifications library. Registration only adds a debug log of
 * the registration id to the base handling. Every received message starts IFreeService, whatever
 * the bundle holds.
 */
package ru.priletec.api.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import ru.priletec.service.IFreeService;

import timber.log.Timber;

public class AzureNotificationsHandler extends com.microsoft.windowsazure.notifications.NotificationsHandler {

    @Override
    public void onRegistered(Context context, final String gcmRegistrationId) {
        super.onRegistered(context, gcmRegistrationId);
        Timber.d("AzureNotifications Handler registered " + gcmRegistrationId);
    }

    @Override
    public void onReceive(Context context, Bundle bundle) {
        Timber.d("AzureNotificationsHandler gets a bundle = " + bundle);
        // The bundle is only logged; it is not attached to the intent.
        context.startService(new Intent(context.getApplicationContext(), IFreeService.class));
    }
}
