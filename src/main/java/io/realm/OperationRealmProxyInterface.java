/*
 * Accessor pairs for one operation in an agreement's operation list: correspondent account, amount
 * as a double, date as a string and the operation text.
 */
package io.realm;

public interface OperationRealmProxyInterface {
    public String realmGet$corrAccount();
    public void realmSet$corrAccount(String value);
    public double realmGet$operSumCurr();
    public void realmSet$operSumCurr(double value);
    public String realmGet$operdate();
    public void realmSet$operdate(String value);
    public String realmGet$operation();
    public void realmSet$operation(String value);
}
