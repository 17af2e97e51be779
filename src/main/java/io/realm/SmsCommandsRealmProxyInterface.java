/*
 * Accessor pairs for the stored SMS command set: numeric id, last update as a Date, the short
 * number string and the RealmList of SmsCommand entries.
 */
package io.realm;

import java.util.Date;

import ru.priletec.models.realm.SmsCommand;

public interface SmsCommandsRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public Date realmGet$lastUpdate();
    public void realmSet$lastUpdate(Date value);
    public String realmGet$short_number();
    public void realmSet$short_number(String value);
    public RealmList<SmsCommand> realmGet$commands();
    public void realmSet$commands(RealmList<SmsCommand> value);
}
