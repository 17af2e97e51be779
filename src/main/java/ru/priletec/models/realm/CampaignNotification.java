/*
 * Realm-stored offer notification that Gson fills from JSON keys such as offer_id and valid_to.
 * Its public methods read and write fields through the realmGet$/realmSet$ accessors, so a Realm
 * proxy subclass that overrides them supplies the stored values. toNotification copies an offer
 * into a new Notification so it can be handled like the ordinary ones.
 */
package ru.priletec.models.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CampaignNotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class CampaignNotification extends RealmObject implements CampaignNotificationRealmProxyInterface {

    @Expose
    @SerializedName("offer_id")
    private String offerId;

    @Expose
    @SerializedName("brief_description_offers")
    private String briefDescriptionOffers;

    @Expose
    @SerializedName("detailed_description_offers")
    private String detailedDescriptionOffers;

    @Expose
    @SerializedName("valid_to")
    private String validTo;

    @Expose
    @SerializedName("is_read")
    private Boolean isRead;

    /**
     * When the instance is a Realm proxy subclass, its object context is injected first; plain
     * instances skip this step.
     */
    public CampaignNotification() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getOfferId() {
        return realmGet$offerId();
    }

    /**
     * Goes through realmSet$isRead, so a proxy subclass can persist the change.
     */
    public void setIsRead(Boolean isRead) {
        realmSet$isRead(isRead);
    }

    /**
     * Maps isRead to status 1 or 0, the detailed description to message, the brief description to
     * title, validTo to date and offerId to id; image stays unset. isRead must not be null,
     * because the Boolean is unboxed for the ternary.
     */
    public Notification toNotification(){
        Notification notification = new Notification();
        notification.setStatus(realmGet$isRead() ? 1 : 0);
        notification.setMessage(realmGet$detailedDescriptionOffers());
        notification.setTitle(realmGet$briefDescriptionOffers());
        notification.setDate(realmGet$validTo());
        notification.setId(realmGet$offerId());
        return notification;
    }

    @Override
    public String realmGet$briefDescriptionOffers() {
        return briefDescriptionOffers;
    }

    @Override
    public String realmGet$detailedDescriptionOffers() {
        return detailedDescriptionOffers;
    }

    @Override
    public Boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public String realmGet$offerId() {
        return offerId;
    }

    @Override
    public String realmGet$validTo() {
        return validTo;
    }

    @Override
    public void realmSet$briefDescriptionOffers(String briefDescriptionOffers) {
        this.briefDescriptionOffers = briefDescriptionOffers;
    }

    @Override
    public void realmSet$detailedDescriptionOffers(String detailedDescriptionOffers) {
        this.detailedDescriptionOffers = detailedDescriptionOffers;
    }

    @Override
    public void realmSet$isRead(Boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$offerId(String offerId) {
        this.offerId = offerId;
    }

    @Override
    public void realmSet$validTo(String validTo) {
        this.validTo = validTo;
    }
}
