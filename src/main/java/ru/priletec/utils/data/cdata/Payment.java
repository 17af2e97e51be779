/*
 * Describes one payment entry that Gson fills from JSON and Realm persists. It has the same shape
 * as the other data classes: annotated public fields, a constructor that binds Realm proxies to
 * their context, and plain realmGet$ and realmSet$ accessors. The statuscode field is compared
 * against the two status constants declared here.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.PaymentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Payment extends RealmObject implements PaymentRealmProxyInterface, Serializable {

    /**
     * Pins the Java serialization version, so instances written earlier still read back after
     * compatible changes to the class. Changing this number makes previously serialized data
     * unreadable.
     */
    static final long serialVersionUID = -3784808150239703885L;

    /**
     * These are the expected statuscode values: 1 matches STATUS_CODE_PAYED and 2 matches
     * STATUS_CODE_OVERDUED. Any other number matches neither constant.
     */
    public static final int STATUS_CODE_PAYED = 1;
    public static final int STATUS_CODE_OVERDUED = 2;

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("insur_comission")
    @Expose
    public double insurComission;

    @SerializedName("int_amount")
    @Expose
    public double intAmount;

    @SerializedName("oper_date")
    @Expose
    public String operDate;

    @SerializedName("penalty")
    @Expose
    public double penalty;

    @SerializedName("pri_amount")
    @Expose
    public double priAmount;

    @SerializedName("rate")
    @Expose
    public double rate;

    @SerializedName("recommend_date")
    @Expose
    public String recommendDate;

    @SerializedName("sms_pay")
    @Expose
    public double smsPay;

    @SerializedName("status_code")
    @Expose
    public int statuscode;

    @SerializedName("sum")
    @Expose
    public double sum;

    /**
     * Works as in the other Realm models: only a proxy subclass runs realm$injectObjectContext,
     * and a plain instance leaves its fields at their defaults.
     */
    public Payment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$insurComission() {
        return insurComission;
    }

    @Override
    public double realmGet$intAmount() {
        return intAmount;
    }

    @Override
    public String realmGet$operDate() {
        return operDate;
    }

    @Override
    public double realmGet$penalty() {
        return penalty;
    }

    @Override
    public double realmGet$priAmount() {
        return priAmount;
    }

    @Override
    public double realmGet$rate() {
        return rate;
    }

    @Override
    public String realmGet$recommendDate() {
        return recommendDate;
    }

    @Override
    public double realmGet$smsPay() {
        return smsPay;
    }

    @Override
    public int realmGet$statuscode() {
        return statuscode;
    }

    @Override
    public double realmGet$sum() {
        return sum;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$insurComission(double insurComission) {
        this.insurComission = insurComission;
    }

    @Override
    public void realmSet$intAmount(double intAmount) {
        this.intAmount = intAmount;
    }

    @Override
    public void realmSet$operDate(String operDate) {
        this.operDate = operDate;
    }

    @Override
    public void realmSet$penalty(double penalty) {
        this.penalty = penalty;
    }

    @Override
    public void realmSet$priAmount(double priAmount) {
        this.priAmount = priAmount;
    }

    @Override
    public void realmSet$rate(double rate) {
        this.rate = rate;
    }

    @Override
    public void realmSet$recommendDate(String recommendDate) {
        this.recommendDate = recommendDate;
    }

    @Override
    public void realmSet$smsPay(double smsPay) {
        this.smsPay = smsPay;
    }

    @Override
    public void realmSet$statuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public void realmSet$sum(double sum) {
        this.sum = sum;
    }

}
