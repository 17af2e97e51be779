/*
 * Holds the whole credit snapshot: the agreements and campaign notifications received from JSON,
 * stored as Realm lists, plus the time of the last update. The setters copy incoming lists into
 * new RealmLists. The getters return views over the stored lists, and one of them converts
 * campaign entries into Notification objects.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.priletec.models.realm.CampaignNotification;
import ru.priletec.models.realm.Notification;

@SuppressWarnings({"unused"})
public class CreditsData extends RealmObject implements Serializable {
    static final long serialVersionUID = -1856290344473603838L;
    @Deprecated
    private List<Notification> campaign;

    @SerializedName("agreements")
    private RealmList<Agreement> agreementList;

    @SerializedName("campaign")
    private RealmList<CampaignNotification> campaignNotifications;

    @Deprecated
    private List<Agreement> agreements;
    private long lastUpdate;
    private long id;

    public CreditsData() {
        // Every instance made through this constructor starts with id 1.
        this.id = 1;
    }

    public List<CampaignNotification> getCampaignNotifications() {
        // A view spanning the whole list, so it reflects and passes on changes to the stored
        // RealmList. The list must already be set.
        return campaignNotifications.subList(0, campaignNotifications.size());
    }

    public List<ru.priletec.models.realm.Notification> getCampaignNotificationsAsNotifications() {
        List<CampaignNotification> campaignNotifications = getCampaignNotifications();
        List<ru.priletec.models.realm.Notification> notifications = new ArrayList<>();
        for (CampaignNotification campaignNotification: campaignNotifications) {
            // Each entry converts itself; the result is a new ArrayList in the same order, empty
            // when there are no campaigns.
            notifications.add(campaignNotification.toNotification());
        }
        return notifications;
    }

    public void setCampaignNotifications(List<CampaignNotification> campaignNotifications) {
        // Copies the elements through an array into a fresh RealmList, so later changes to the
        // caller's list do not reach this object.
        this.campaignNotifications = new RealmList<>(
                campaignNotifications.toArray(new CampaignNotification[campaignNotifications.size()]));
    }

    public List<Agreement> getAgreementList() {
        return agreementList.subList(0, agreementList.size());
    }

    public void setAgreementList(List<Agreement> agreementList) {
        // Same copy as for campaigns; the argument must not be null.
        this.agreementList = new RealmList<>(agreementList.toArray(new Agreement[agreementList.size()]));
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
