/*
 * Accessor pairs for the stored credit data root: a numeric id, the list of agreements, a last
 * update value kept as a long, and the list of campaign notifications.
 */
package io.realm;

import ru.priletec.models.realm.CampaignNotification;
import ru.priletec.utils.data.cdata.Agreement;

public interface CreditsDataRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public RealmList<Agreement> realmGet$agreementList();
    public void realmSet$agreementList(RealmList<Agreement> value);
    public long realmGet$lastUpdate();
    public void realmSet$lastUpdate(long value);
    public RealmList<CampaignNotification> realmGet$campaignNotifications();
    public void realmSet$campaignNotifications(RealmList<CampaignNotification> value);
}
