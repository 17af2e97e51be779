/*
 * Accessor pairs for one SMS command: a name, a format string and two int ids, id_sms_cmd and
 * id_order.
 */
package io.realm;

public interface SmsCommandRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$format();
    public void realmSet$format(String value);
    public int realmGet$id_sms_cmd();
    public void realmSet$id_sms_cmd(int value);
    public int realmGet$id_order();
    public void realmSet$id_order(int value);
}
