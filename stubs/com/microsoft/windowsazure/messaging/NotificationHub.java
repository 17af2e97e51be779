/*
 * Stand-in for the Azure Notification Hubs client (no registry serves it, and the push hub can't be
 * reached): checks the hub's connection string and keeps the device's registration.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

public class NotificationHub {
    /** The last registration: the hub, its connection string and the device's push handle. */
    public static String registeredHub;
    public static String registeredConnectionString;
    public static String registeredHandle;

    private final String hubName;
    private final String connectionString;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        if (notificationHubPath == null || notificationHubPath.isEmpty()
                || !connectionString.matches("(.*;)?Endpoint=sb://[^;]+;.*")) {
            throw new IllegalArgumentException("Bad hub name or connection string");
        }
        this.hubName = notificationHubPath;
        this.connectionString = connectionString;
    }

    /**
     * Stores the handle only; the real client registers it with the hub.
     */
    public void register(String pnsHandle) throws Exception {
        if (pnsHandle == null || pnsHandle.isEmpty()) {
            throw new IllegalArgumentException("No push handle");
        }
        registeredHub = hubName;
        registeredConnectionString = connectionString;
        registeredHandle = pnsHandle;
    }
}
