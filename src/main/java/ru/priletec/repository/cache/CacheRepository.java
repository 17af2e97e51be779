/*
 * Process-wide in-memory cache of session and UI state, kept in a lazily created singleton: the
 * session-updated flag, the active notification tab, the nearby locations and the notification
 * list scroll position. Nothing is persisted. reset clears only the flag and the nearby locations.
 */
package ru.priletec.repository.cache;

import java.util.ArrayList;

import ru.priletec.models.realm.Notification;
import ru.priletec.utils.data.LocationInfo;

public class CacheRepository {

    private static CacheRepository instance;
    private boolean sessionUpdated;
    private Notification.Type notificationActiveTab;
    private ArrayList<LocationInfo> nearbyLocations;
    /**
     * Starts at 0 and is never changed by reset.
     */
    private int notificationsScrollPosition;

    public static CacheRepository getInstance() {
        // The first call creates the instance and runs reset, so getNearbyLocations returns an
        // empty list rather than null until a setter replaces it.
        if (instance == null) {
            instance = new CacheRepository();
            instance.reset();
        }
        return instance;
    }

    public void setNotificationActiveTab(Notification.Type notificationActiveTab) {
        this.notificationActiveTab = notificationActiveTab;
    }

    public boolean isSessionUpdated() {
        return sessionUpdated;
    }

    public void setSessionUpdated(boolean sessionUpdated) {
        this.sessionUpdated = sessionUpdated;
    }

    public ArrayList<LocationInfo> getNearbyLocations() {
        return nearbyLocations;
    }

    /**
     * Keeps the caller's list object itself with no copy, and accepts null, after which
     * getNearbyLocations returns null.
     */
    public void setNearbyLocations(ArrayList<LocationInfo> nearbyLocations) {
        this.nearbyLocations = nearbyLocations;
    }

    /**
     * Leaves notificationActiveTab and notificationsScrollPosition as they are, which are null and
     * 0 unless set earlier.
     */
    public void reset() {
        sessionUpdated = false;
        nearbyLocations = new ArrayList<>();
    }

    public int getNotificationsScrollPosition() {
        return notificationsScrollPosition;
    }

    public void setNotificationsScrollPosition(int notificationsScrollPosition) {
        this.notificationsScrollPosition = notificationsScrollPosition;
    }

    public Notification.Type getNotificationActiveTab() {
        return notificationActiveTab;
    }
}
