/*
 * Holds the debt record of an agreement as Gson maps it from JSON and Realm stores it. Every field
 * is a public amount or date under a snake_case JSON key. Agreement.getPaySum reads amount from
 * here when the agreement has no outstanding record. The realmGet$ and realmSet$ pairs implement
 * the generated proxy interface, one pair for each field, so adding a field means adding its pair.
 * Unlike Agreement, the class declares no serialVersionUID, so Java serialization computes one
 * from the class shape, and any field change alters it.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.DeptRealmProxyInterface;
import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings({"unused"})
public class Dept extends RealmObject implements Serializable, DeptRealmProxyInterface {
    @Expose
    @SerializedName("penalty")
    public double penalty;

    @Expose
    @SerializedName("amount_to_pay")
    public double amountToPay;

    // Kept as the raw JSON string; nothing here parses it.
    @Expose
    @SerializedName("dept_date")
    public String deptDate;

    @Expose
    @SerializedName("overdue_loan_init")
    public double overdueLoanInit;

    @Expose
    @SerializedName("commission_over_due")
    public double commissionOverDue;

    @Expose
    @SerializedName("total_paid")
    public double totalPaid;

    @Expose
    @SerializedName("interest_debt")
    public double interestDebt;

    // This is the value Agreement.getPaySum returns as the sum due when out_standing_comp is null.
    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("commission")
    public double commission;

    @Expose
    @SerializedName("ins_payment")
    public double insPayment;

    @Expose
    @SerializedName("sms_pay")
    public double smsPay;

    // Realm proxy accessors: on this unmanaged model they read and write the fields.
    @Override
    public String realmGet$deptDate() {
        // The getter and setter for each field must keep the exact name and type declared in
        // DeptRealmProxyInterface.
        return deptDate;
    }

    @Override
    public void realmSet$deptDate(String value) {
        this.deptDate = value;
    }

    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public void realmSet$amount(double value) {
        this.amount = value;
    }

    @Override
    public double realmGet$amountToPay() {
        return amountToPay;
    }

    @Override
    public void realmSet$amountToPay(double value) {
        this.amountToPay = value;
    }

    @Override
    public double realmGet$insPayment() {
        return insPayment;
    }

    @Override
    public void realmSet$insPayment(double value) {
        this.insPayment = value;
    }

    @Override
    public double realmGet$interestDebt() {
        return interestDebt;
    }

    @Override
    public void realmSet$interestDebt(double value) {
        this.interestDebt = value;
    }

    @Override
    public double realmGet$overdueLoanInit() {
        return overdueLoanInit;
    }

    @Override
    public void realmSet$overdueLoanInit(double value) {
        this.overdueLoanInit = value;
    }

    @Override
    public double realmGet$commission() {
        return commission;
    }

    @Override
    public void realmSet$commission(double value) {
        this.commission = value;
    }

    @Override
    public double realmGet$smsPay() {
        return smsPay;
    }

    @Override
    public void realmSet$smsPay(double value) {
        this.smsPay = value;
    }

    @Override
    public double realmGet$commissionOverDue() {
        return commissionOverDue;
    }

    @Override
    public void realmSet$commissionOverDue(double value) {
        this.commissionOverDue = value;
    }

    @Override
    public double realmGet$totalPaid() {
        return totalPaid;
    }

    @Override
    public void realmSet$totalPaid(double value) {
        this.totalPaid = value;
    }

    @Override
    public double realmGet$penalty() {
        return penalty;
    }

    @Override
    public void realmSet$penalty(double value) {
        this.penalty = value;
    }
}
