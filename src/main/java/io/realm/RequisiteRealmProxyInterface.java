/*
 * Accessor pairs for an agreement's payment requisites: name, bank BIK, INN, correspondent account
 * and bank name, main account and agreement, all strings, so leading zeros in account numbers are
 * kept.
 */
package io.realm;

public interface RequisiteRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$bankBIK();
    public void realmSet$bankBIK(String value);
    public String realmGet$bankINN();
    public void realmSet$bankINN(String value);
    public String realmGet$bankCorrAcc();
    public void realmSet$bankCorrAcc(String value);
    public String realmGet$bankName();
    public void realmSet$bankName(String value);
    public String realmGet$mainAccount();
    public void realmSet$mainAccount(String value);
    public String realmGet$agreement();
    public void realmSet$agreement(String value);
}
