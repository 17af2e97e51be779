/*
 * Realm-stored notification that Gson fills from JSON keys such as id_notify, is_read and dt.
 * Public getters and setters delegate to the realmGet$/realmSet$ accessors, so a Realm proxy
 * subclass that overrides them reads and writes stored values. The date stays a string:
 * NotificationComparator parses it when sorting, and CampaignNotification.toNotification fills new
 * instances from offers.
 */
package ru.priletec.models.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.NotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Уведомление
 */
public class Notification extends RealmObject implements NotificationRealmProxyInterface {

    @Expose
    @SerializedName("id_notify")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Read state as an int from the is_read key; CampaignNotification.toNotification writes 1 for
     * read and 0 for unread.
     */
    @Expose
    @SerializedName("is_read")
    private int status;

    /**
     * Has a getter but no public setter, so only Gson or realmSet$image fills it.
     */
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Server date string from the key dt, kept unparsed.
     */
    @Expose
    @SerializedName("dt")
    private String date;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public Notification() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getImage() {
        return realmGet$image();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * Two notification categories, personal and all; no field in this class stores one.
     */
    public enum Type {
        personal, all
    }
}
