/*
 * Declares a get and set accessor pair for each persisted field of a credit agreement model,
 * matching the realmGet$agreementId call that ApiService makes on Agreement. Scalar fields are
 * strings or doubles. OutStandingComp, Requisite and Dept are single linked objects. Operations
 * and payments are RealmList collections of linked records.
 */
package io.realm;

import ru.priletec.utils.data.cdata.Dept;
import ru.priletec.utils.data.cdata.Operation;
import ru.priletec.utils.data.cdata.OutStandingComp;
import ru.priletec.utils.data.cdata.Payment;
import ru.priletec.utils.data.cdata.Requisite;

public interface AgreementRealmProxyInterface {
    public String realmGet$agreementId();
    public void realmSet$agreementId(String value);
    public OutStandingComp realmGet$out_standing_comp();
    public void realmSet$out_standing_comp(OutStandingComp value);
    public Requisite realmGet$reqst();
    public void realmSet$reqst(Requisite value);
    /**
     * Close, planned close, open and main-screen dates are all held as plain strings, so no date
     * parsing happens at this level.
     */
    public String realmGet$agreementCloseDate();
    public void realmSet$agreementCloseDate(String value);
    public String realmGet$agreementNum();
    public void realmSet$agreementNum(String value);
    public String realmGet$planCloseDate();
    public void realmSet$planCloseDate(String value);
    public String realmGet$agreeOpenDate();
    public void realmSet$agreeOpenDate(String value);
    public String realmGet$dateMainScreen();
    public void realmSet$dateMainScreen(String value);
    public String realmGet$agreementState();
    public void realmSet$agreementState(String value);
    /**
     * Sums, rate and balances are primitive doubles, so they always hold a number and never null.
     */
    public double realmGet$creditSum();
    public void realmSet$creditSum(double value);
    public double realmGet$basicRate();
    public void realmSet$basicRate(double value);
    public String realmGet$creditType();
    public void realmSet$creditType(String value);
    public double realmGet$debtBalance();
    public void realmSet$debtBalance(double value);
    public String realmGet$creditCurr();
    public void realmSet$creditCurr(String value);
    public String realmGet$formTechnology();
    public void realmSet$formTechnology(String value);
    public double realmGet$principalDebt();
    public void realmSet$principalDebt(double value);
    public Dept realmGet$deppt();
    public void realmSet$deppt(Dept value);
    public double realmGet$totalPaid();
    public void realmSet$totalPaid(double value);
    public String realmGet$replaceName();
    public void realmSet$replaceName(String value);
    public RealmList<Operation> realmGet$operationList();
    public void realmSet$operationList(RealmList<Operation> value);
    /**
     * isPaid is a boxed Integer, so unlike the double fields it can be null as well as a number.
     */
    public Integer realmGet$isPaid();
    public void realmSet$isPaid(Integer value);
    public RealmList<Payment> realmGet$paymentList();
    public void realmSet$paymentList(RealmList<Payment> value);
}
