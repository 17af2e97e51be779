/*
 * Handles pushes delivered through the Azure notifications library. It logs the message extra and
 * starts IFreeService with an Intent that has no extras, so the payload itself is not handed to
 * the service.
 */
package ru.priletec.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

import ru.priletec.service.IFreeService;

public class MyHandler extends NotificationsHandler {
    private static final String TAG = MyHandler.class.getSimpleName();

    @Override
    public void onReceive(Context context, Bundle bundle) {
        String nhMessage = bundle.getString("message");
        Log.d(TAG, "message = " + nhMessage);
        context.startService(new Intent(context.getApplicationContext(), IFreeService.class));
    }

}
