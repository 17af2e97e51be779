package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Debt part of an agreement. Agreement.getPaySum falls back to amount when out_standing_comp is
 * null. Missing JSON numbers stay 0.0.
 */
@SuppressWarnings({"unused"})
public class Dept extends RealmObject implements Serializable {
    @Expose
    @SerializedName("penalty")
    public double penalty;

    @Expose
    @SerializedName("amount_to_pay")
    public double amountToPay;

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
}
