/*
 * Realm-stored SMS command that Gson fills from the keys id_sms_cmd, format, name and id_order,
 * and that is also Serializable. Its fields are public and can also be reached through the
 * realmGet$/realmSet$ accessors. SmsCommands holds a list of these.
 */
package ru.priletec.models.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SmsCommandRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SmsCommand extends RealmObject implements SmsCommandRealmProxyInterface, Serializable {

    @Expose
    @SerializedName("id_sms_cmd")
    public int id_sms_cmd;

    @Expose
    @SerializedName("format")
    public String format;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("id_order")
    public int id_order;

    /**
     * When the instance is a Realm proxy subclass, injects its object context; otherwise does
     * nothing.
     */
    public SmsCommand() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * These accessors implement the generated proxy interface and only read or write the matching
     * field.
     */
    @Override
    public String realmGet$format() {
        return format;
    }

    @Override
    public int realmGet$id_order() {
        return id_order;
    }

    @Override
    public int realmGet$id_sms_cmd() {
        return id_sms_cmd;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$format(String format) {
        this.format = format;
    }

    @Override
    public void realmSet$id_order(int id_order) {
        this.id_order = id_order;
    }

    @Override
    public void realmSet$id_sms_cmd(int id_sms_cmd) {
        this.id_sms_cmd = id_sms_cmd;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
