/*
 * Stores and reads app data in a local Realm database through one shared repository instance. Each
 * getter runs a query inside execute and returns detached copies made with copyFromRealm, so
 * callers can change them outside a transaction. The setters replace all stored objects of a class
 * in one transaction. The mark-as-read methods load copies, change one entry and write the result
 * back with insertOrUpdate. Agreement and campaign lookups all read the first stored CreditsData
 * and fall back to empty lists when it is absent.
 */
package ru.priletec.repository.data;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import ru.priletec.models.realm.CampaignNotification;
import ru.priletec.models.realm.Notification;
import ru.priletec.models.realm.SmsCommands;
import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.CreditsData;

public class DataRepository extends RealmRepository {
    private static DataRepository instance;

    //region singleton
    public static DataRepository getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null)
            instance = new DataRepository();
        return instance;
    }
    //endregion

    public SmsCommands getSmsCommands() {
        return execute(realm -> {
            SmsCommands smsCommands = realm.where(SmsCommands.class).findFirst();
            // Returns a detached copy, or null when nothing is stored yet.
            return smsCommands == null ? null : realm.copyFromRealm(smsCommands);
        });
    }

    public void setSmsCommands(SmsCommands smsCommands) {
        setObject(smsCommands);
    }

    public List<Notification> getNotifications() {
        return execute(realm -> {
            RealmResults<Notification> notificationRealmResults = realm.where(Notification.class).findAll();
            return realm.copyFromRealm(notificationRealmResults);
        });
    }

    public void setNotifications(List<Notification> notifications) {

        setList(Notification.class, notifications);
    }

    //region CreditData
    public CreditsData getCreditsData() {
        return execute(realm -> {
            RealmResults<CreditsData> creditsDatas = realm.where(CreditsData.class).findAll();
            // The emptiness check keeps first() from being called on an empty result, so a missing
            // record yields null.
            return (creditsDatas == null || creditsDatas.isEmpty()) ? null : realm.copyFromRealm(creditsDatas.first());
        });
    }

    public void setCreditsData(CreditsData creditsData) {
        // Stamps the save time in milliseconds before storing, so the stored record carries when
        // it was written.
        creditsData.setLastUpdate(System.currentTimeMillis());
        setObject(creditsData);
    }

    public List<Agreement> getAgreementList() {
        CreditsData creditsData = getCreditsData();
        // Never returns null: a missing record or list gives a new empty list that callers can
        // iterate directly.
        return creditsData == null || creditsData.getAgreementList() == null ? new ArrayList<>() : creditsData.getAgreementList();
    }

    public Agreement getAgreement(String agreementId) {
        Agreement result = null;
        List<Agreement> agreementList = getAgreementList();
        for (Agreement agreement : agreementList) {
            // Linear scan where the first match wins; null is returned when no agreement has this
            // id.
            if (agreement.realmGet$agreementId().equals(agreementId)) {
                result = agreement;
                break;
            }
        }
        return result;
    }

    public List<Notification> getCampaignNotificationsAsNotifications() {
        CreditsData creditsData = getCreditsData();
        return creditsData == null || creditsData.getCampaignNotificationsAsNotifications() == null ?
                new ArrayList<>() : creditsData.getCampaignNotificationsAsNotifications();
    }

    public List<CampaignNotification> getCampaignNotifications() {
        CreditsData creditsData = getCreditsData();
        return creditsData == null || creditsData.getCampaignNotifications() == null ?
                new ArrayList<>() : creditsData.getCampaignNotifications();
    }

    public void setNotificationReaded(String id) {
        // These are detached copies, so the status change below is persisted only by the
        // write-back of the whole list.
        List<Notification> list = getNotifications();
        for (Notification notification : list) {
            if (notification.getId().equals(id)) {
                notification.setStatus(1);
                break;
            }
        }
        // Writes every listed notification back, not only the changed one.
        execute(realm -> {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(list));
            return null;
        });
    }

    public void setCampaignNotificationReaded(String id) {
        List<CampaignNotification> list = getCampaignNotifications();
        for (CampaignNotification notification : list) {
            if (notification.getOfferId().equals(id)) {
                notification.setIsRead(true);
                break;
            }
        }
        // Reloads the record and attaches the edited list, so the whole CreditsData is written
        // back in one transaction.
        CreditsData creditsData = getCreditsData();
        creditsData.setCampaignNotifications(list);
        execute(realm -> {
            realm.executeTransaction(realm1 -> realm1.insertOrUpdate(creditsData));
            return null;
        });
    }
    //endregion

    //region common
    private <T extends RealmObject> void setObject(T object) {
        execute(realm -> {
            realm.executeTransaction(realm1 -> {
                // Deleting every object of the same runtime class first leaves the passed object
                // as the only stored one of its class.
                realm1.delete(object.getClass());
                realm1.copyToRealmOrUpdate(object);
            });
            return null;
        });
    }

    private <T extends RealmObject> void setList(Class<T> type, List<T> object) {
        execute(realm -> {
            realm.executeTransaction(realm1 -> {
                // Clears every stored object of this class, so an empty list leaves none.
                realm1.delete(type);
                realm1.copyToRealmOrUpdate(object);
            });
            return null;
        });
    }

    //endregion

    //region realm repository
    public void reset() {
        execute(realm -> {
            // Removes objects of every class in a single transaction.
            realm.executeTransaction(realm1 -> realm1.deleteAll());
            return null;
        });
    }
    //endregion
}
