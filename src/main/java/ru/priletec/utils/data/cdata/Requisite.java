/*
 * Holds bank and account details as strings, which Gson parses from JSON and Realm persists.
 * Because every field is a String, identifiers with leading zeros and long account numbers keep
 * their exact digits. On an unmanaged instance, the accessors only read and write the public
 * fields.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RequisiteRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Requisite extends RealmObject implements Serializable, RequisiteRealmProxyInterface {

    @SerializedName("agreement")
    @Expose
    public String agreement;

    @SerializedName("bank_bik")
    @Expose
    public String bankBIK;

    @SerializedName("bank_corr_acc")
    @Expose
    public String bankCorrAcc;

    @SerializedName("bank_inn")
    @Expose
    public String bankINN;

    @SerializedName("bank_name")
    @Expose
    public String bankName;

    @SerializedName("main_account")
    @Expose
    public String mainAccount;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Only a Realm proxy subclass binds itself to its database context here. An instance built by
     * Gson or by new skips the call.
     */
    public Requisite() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$agreement() {
        return agreement;
    }

    @Override
    public String realmGet$bankBIK() {
        return bankBIK;
    }

    @Override
    public String realmGet$bankCorrAcc() {
        return bankCorrAcc;
    }

    @Override
    public String realmGet$bankINN() {
        return bankINN;
    }

    @Override
    public String realmGet$bankName() {
        return bankName;
    }

    @Override
    public String realmGet$mainAccount() {
        return mainAccount;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$agreement(String agreement) {
        this.agreement = agreement;
    }

    @Override
    public void realmSet$bankBIK(String bankBIK) {
        this.bankBIK = bankBIK;
    }

    @Override
    public void realmSet$bankCorrAcc(String bankCorrAcc) {
        this.bankCorrAcc = bankCorrAcc;
    }

    @Override
    public void realmSet$bankINN(String bankINN) {
        this.bankINN = bankINN;
    }

    @Override
    public void realmSet$bankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public void realmSet$mainAccount(String mainAccount) {
        this.mainAccount = mainAccount;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

}
