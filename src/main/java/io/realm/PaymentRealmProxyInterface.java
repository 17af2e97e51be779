/*
 * Accessor pairs for one payment in an agreement's payment list: int id and status code, amounts
 * split into principal, interest, penalty, SMS fee and insurance commission, a rate, a sum, and
 * recommended and operation dates kept as strings.
 */
package io.realm;

public interface PaymentRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * statuscode is a plain int, so a missing status cannot be told apart from 0 at this level.
     */
    public int realmGet$statuscode();
    public void realmSet$statuscode(int value);
    public double realmGet$priAmount();
    public void realmSet$priAmount(double value);
    public double realmGet$intAmount();
    public void realmSet$intAmount(double value);
    public double realmGet$penalty();
    public void realmSet$penalty(double value);
    public double realmGet$smsPay();
    public void realmSet$smsPay(double value);
    public double realmGet$insurComission();
    public void realmSet$insurComission(double value);
    public double realmGet$rate();
    public void realmSet$rate(double value);
    public String realmGet$recommendDate();
    public void realmSet$recommendDate(String value);
    public String realmGet$operDate();
    public void realmSet$operDate(String value);
    public double realmGet$sum();
    public void realmSet$sum(double value);
}
