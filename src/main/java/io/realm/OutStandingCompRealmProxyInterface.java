/*
 * Accessor pairs for an agreement's outstanding amounts: a write-off date as a string plus doubles
 * for amount, amount to pay, insurance, interest, overdue, penalty, SMS fee and early redemption.
 */
package io.realm;

public interface OutStandingCompRealmProxyInterface {
    public double realmGet$penalty();
    public void realmSet$penalty(double value);
    /**
     * overdueloanInit and ovdloanint are two distinct fields, and both differ in spelling from
     * overdueLoanInit on Dept.
     */
    public double realmGet$overdueloanInit();
    public void realmSet$overdueloanInit(double value);
    public double realmGet$amountToPay();
    public void realmSet$amountToPay(double value);
    public String realmGet$dateWriteOff();
    public void realmSet$dateWriteOff(String value);
    public double realmGet$insPayment();
    public void realmSet$insPayment(double value);
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public double realmGet$interestDebt();
    public void realmSet$interestDebt(double value);
    public double realmGet$overDue();
    public void realmSet$overDue(double value);
    public double realmGet$smsPay();
    public void realmSet$smsPay(double value);
    public double realmGet$ovdloanint();
    public void realmSet$ovdloanint(double value);
    public double realmGet$earlyRedeemAmount();
    public void realmSet$earlyRedeemAmount(double value);
}
