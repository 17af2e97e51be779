/*
 * Declares paired getter and setter accessors for a notification's id, title, message, status,
 * image and date, the fields a Realm proxy reads and writes; status is a primitive int and the
 * rest are strings.
 */
package io.realm;

/**
 * Realm proxy accessors for Notification.
 */
public interface NotificationRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
}
