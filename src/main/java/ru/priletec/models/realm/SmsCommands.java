/*
 * Realm-stored container for a short number, a list of SmsCommand entries and the time of the last
 * update. The constructor fixes id to 1. The list is exposed as a plain List and is replaced as a
 * whole from one.
 */
package ru.priletec.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SmsCommandsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

public class SmsCommands extends RealmObject implements SmsCommandsRealmProxyInterface {

    private long id;

    String short_number;

    RealmList<SmsCommand> commands;

    Date lastUpdate;

    public SmsCommands() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after context injection, so every instance, proxy or not, gets id 1.
        realmSet$id(1L);
    }

    /**
     * Returns a view from index 0 to size that covers the whole stored list; throws
     * NullPointerException if no list was ever set.
     */
    public List<SmsCommand> getCommandsList(){
        return realmGet$commands().subList(0, realmGet$commands().size());
    }

    public void setCommands(List<SmsCommand> commands) {
        // Copies the given list's elements into a new RealmList; a null argument throws
        // NullPointerException.
        realmSet$commands(new RealmList<>(commands.toArray(new SmsCommand[commands.size()])));
    }

    public String getShortNumber() {
        return realmGet$short_number();
    }

    public void setShortNumber(String short_number) {
        realmSet$short_number(short_number);
    }

    public Date getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public void setLastUpdate(Date lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    @Override
    public RealmList<SmsCommand> realmGet$commands() {
        return commands;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public String realmGet$short_number() {
        return short_number;
    }

    @Override
    public void realmSet$commands(RealmList commands) {
        this.commands = commands;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public void realmSet$short_number(String short_number) {
        this.short_number = short_number;
    }
}
