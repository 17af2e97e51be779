/*
 * Mutable static strings that hold the sender ID, the hub name and the listen connection string
 * used to configure the notification hub client.
 */
package ru.priletec.messaging;

public class NotificationSettings {
    public static String SenderId = "YOUR_SENDER_ID";

    public static String HubName = "YOUR_HUB_NAME";
    public static String HubListenConnectionString = "Endpoint=sb://push-ns.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";

}
