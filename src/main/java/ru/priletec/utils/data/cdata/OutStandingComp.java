/*
 * Holds one set of outstanding amounts that Gson fills from JSON and Realm stores as a database
 * object, so the same instance can come from the network and then be persisted. Each JSON key maps
 * to a public field through @SerializedName. The realmGet$ and realmSet$ accessors expose those
 * fields through the proxy interface that Realm uses for managed copies.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.OutStandingCompRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class OutStandingComp extends RealmObject implements Serializable, OutStandingCompRealmProxyInterface {

    @SerializedName("amount")
    @Expose
    public double amount;

    @SerializedName("amount_to_pay")
    @Expose
    public double amountToPay;

    @SerializedName("date_write_off")
    @Expose
    public String dateWriteOff;

    @SerializedName("early_redeem_amount")
    @Expose
    public double earlyRedeemAmount;

    @SerializedName("ins_payment")
    @Expose
    public double insPayment;

    @SerializedName("interest_debt")
    @Expose
    public double interestDebt;

    @SerializedName("ovdloanint")
    @Expose
    public double ovdloanint;

    @SerializedName("over_due")
    @Expose
    public double overDue;

    @SerializedName("overdue_loan_init")
    @Expose
    public double overdueloanInit;

    @SerializedName("penalty")
    @Expose
    public double penalty;

    @SerializedName("sms_pay")
    @Expose
    public double smsPay;

    /**
     * Gson and Realm both need a no-argument constructor. The instanceof check is true only for a
     * Realm-generated proxy subclass, which then binds itself to its database context. A plain new
     * OutStandingComp(), or one built by Gson, skips the call.
     */
    public OutStandingComp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged instance, each accessor only returns or assigns its matching field. Renaming
     * a field means renaming its getter and setter pair to match the proxy interface.
     */
    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public double realmGet$amountToPay() {
        return amountToPay;
    }

    @Override
    public String realmGet$dateWriteOff() {
        return dateWriteOff;
    }

    @Override
    public double realmGet$earlyRedeemAmount() {
        return earlyRedeemAmount;
    }

    @Override
    public double realmGet$insPayment() {
        return insPayment;
    }

    @Override
    public double realmGet$interestDebt() {
        return interestDebt;
    }

    @Override
    public double realmGet$ovdloanint() {
        return ovdloanint;
    }

    @Override
    public double realmGet$overDue() {
        return overDue;
    }

    @Override
    public double realmGet$overdueloanInit() {
        return overdueloanInit;
    }

    @Override
    public double realmGet$penalty() {
        return penalty;
    }

    @Override
    public double realmGet$smsPay() {
        return smsPay;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$amountToPay(double amountToPay) {
        this.amountToPay = amountToPay;
    }

    @Override
    public void realmSet$dateWriteOff(String dateWriteOff) {
        this.dateWriteOff = dateWriteOff;
    }

    @Override
    public void realmSet$earlyRedeemAmount(double earlyRedeemAmount) {
        this.earlyRedeemAmount = earlyRedeemAmount;
    }

    @Override
    public void realmSet$insPayment(double insPayment) {
        this.insPayment = insPayment;
    }

    @Override
    public void realmSet$interestDebt(double interestDebt) {
        this.interestDebt = interestDebt;
    }

    @Override
    public void realmSet$ovdloanint(double ovdloanint) {
        this.ovdloanint = ovdloanint;
    }

    @Override
    public void realmSet$overDue(double overDue) {
        this.overDue = overDue;
    }

    @Override
    public void realmSet$overdueloanInit(double overdueloanInit) {
        this.overdueloanInit = overdueloanInit;
    }

    @Override
    public void realmSet$penalty(double penalty) {
        this.penalty = penalty;
    }

    @Override
    public void realmSet$smsPay(double smsPay) {
        this.smsPay = smsPay;
    }

}
