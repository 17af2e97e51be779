/*
 * Accessor pairs for one debt breakdown linked from an agreement: a date string plus amount,
 * amount to pay, insurance, interest, overdue, commissions, SMS fee, total paid and penalty, each
 * a primitive double so none can be null.
 */
package io.realm;

public interface DeptRealmProxyInterface {
    public String realmGet$deptDate();
    public void realmSet$deptDate(String value);
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public double realmGet$amountToPay();
    public void realmSet$amountToPay(double value);
    public double realmGet$insPayment();
    public void realmSet$insPayment(double value);
    public double realmGet$interestDebt();
    public void realmSet$interestDebt(double value);
    public double realmGet$overdueLoanInit();
    public void realmSet$overdueLoanInit(double value);
    public double realmGet$commission();
    public void realmSet$commission(double value);
    public double realmGet$smsPay();
    public void realmSet$smsPay(double value);
    public double realmGet$commissionOverDue();
    public void realmSet$commissionOverDue(double value);
    /**
     * Agreement has its own totalPaid, and the two are separate fields that are not linked.
     */
    public double realmGet$totalPaid();
    public void realmSet$totalPaid(double value);
    public double realmGet$penalty();
    public void realmSet$penalty(double value);
}
