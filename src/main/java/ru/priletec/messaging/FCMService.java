/*
 * Receives Firebase Cloud Messaging messages and only writes their fields to the debug log.
 * Nothing is shown to the user or passed on to another component. The library calls
 * onDeletedMessages when pending messages were dropped on the server, and that callback is only
 * logged as well.
 */
package ru.priletec.messaging;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "getFrom = "+message.getFrom());
        Log.d(TAG, "getMessageId = "+message.getMessageId());
        Log.d(TAG, "getMessageType = "+message.getMessageType());
        Log.d(TAG, "getData = "+message.getData());
        Log.d(TAG, "getCollapseKey = "+message.getCollapseKey());
        Log.d(TAG, "getTo = "+message.getTo());
        Log.d(TAG, "Notification = "+message.getNotification());
    }

    @Override
    public void onDeletedMessages() {
        Log.d(TAG, "Deleted messages on server");
    }
}
