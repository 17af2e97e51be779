/*
 * Accessor pairs for a stored campaign offer notification: offer id, short and long description, a
 * validity end kept as a string, and a read flag.
 */
package io.realm;

public interface CampaignNotificationRealmProxyInterface {
    public String realmGet$offerId();
    public void realmSet$offerId(String value);
    public String realmGet$briefDescriptionOffers();
    public void realmSet$briefDescriptionOffers(String value);
    public String realmGet$detailedDescriptionOffers();
    public void realmSet$detailedDescriptionOffers(String value);
    public String realmGet$validTo();
    public void realmSet$validTo(String value);
    /**
     * Boxed Boolean, so the read flag may be null as well as true or false.
     */
    public Boolean realmGet$isRead();
    public void realmSet$isRead(Boolean value);
}
