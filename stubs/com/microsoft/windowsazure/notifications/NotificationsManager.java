/*
 * Stand-in for the Azure notifications library's NotificationsManager (the push hub can't be
 * reached): keeps the handler class that pushes are handed to, and tells it of the registration.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {
    private static Class<? extends NotificationsHandler> handlerClass;

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> handler) {
        handlerClass = handler;
        // Hands over the sender id itself, not a GCM registration id.
        newHandler().onRegistered(context, senderId);
    }

    /**
     * @return a handler of the registered class, or null before registration
     */
    public static NotificationsHandler newHandler() {
        if (handlerClass == null) {
            return null;
        }
        try {
            return handlerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
