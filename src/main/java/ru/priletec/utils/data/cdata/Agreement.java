/*
 * Holds one credit agreement as it is read from JSON by Gson and stored as a Realm object, with
 * nested requisite, outstanding and debt records plus lists of payments and operations. The helper
 * methods derive display values from these fields. isPaid combines a flag with a state string.
 * getCreditName falls back to a default title built from the credit sum. getPaySum takes the
 * amount due either from the outstanding record or from the debt record. The realmGet$ and
 * realmSet$ methods implement the generated proxy interface over the same fields.
 */
package ru.priletec.utils.data.cdata;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AgreementRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

import ru.priletec.R;
import ru.priletec.utils.DateTimeUtils;

@SuppressWarnings("unused")
public class Agreement extends RealmObject implements Serializable, AgreementRealmProxyInterface {
    /**
     * Fixed UID for Java serialization; changing it makes earlier serialized forms unreadable.
     */
    static final long serialVersionUID = 1468978725689705253L;
    /**
     * Inside Agreement the simple names Requisite, Dept and OutStandingComp resolve to the
     * deprecated nested classes below, so this field has the empty nested type. The JSON-mapped
     * fields therefore name the package classes in full.
     */
    @Deprecated
    public Requisite requisite;
    /**
     * Receives the JSON "requisite" object; the name differs from the deprecated field so that the
     * two do not clash.
     */
    @Expose
    @SerializedName("requisite")
    public ru.priletec.utils.data.cdata.Requisite reqst;

    @Expose
    @SerializedName("credit_sum")
    public double creditSum;

    @Expose
    @SerializedName("out_standing_comp")
    public ru.priletec.utils.data.cdata.OutStandingComp out_standing_comp;

    @Expose
    @SerializedName("total_paid")
    public double totalPaid;

    @Expose
    @SerializedName("agree_open_date")
    public String agreeOpenDate;

    @Expose
    @SerializedName("principal_debt")
    public double principalDebt;

    @Expose
    @SerializedName("plan_close_date")
    public String planCloseDate;

    @Expose
    @SerializedName("date_main_screen")
    public String dateMainScreen;

    /**
     * Subtracted from the outstanding amount in getPaySum.
     */
    @Expose
    @SerializedName("debt_balance")
    public double debtBalance;

    @Expose
    @SerializedName("credit_curr")
    public String creditCurr;

    /**
     * Deprecated plain list; JSON "payments" goes to paymentList, which Realm can store.
     */
    @Deprecated
    public List<Payment> payments;
    @Expose
    @SerializedName("payments")
    public RealmList<Payment> paymentList;

    @Expose
    @SerializedName("agreement_num")
    public String agreementNum;

    @Deprecated
    public Dept dept;
    /**
     * Receives JSON "dept"; getPaySum reads its amount when out_standing_comp is absent.
     */
    @Expose
    @SerializedName("dept")
    public ru.priletec.utils.data.cdata.Dept deppt;

    @Deprecated
    public List<Operation> operations;
    /**
     * Realm-storable list that receives JSON "operations", replacing the deprecated operations
     * field.
     */
    @Expose
    @SerializedName("operations")
    public RealmList<Operation> operationList;

    @Expose
    @SerializedName("basic_rate")
    public double basicRate;

    @Expose
    @SerializedName("credit_type")
    public String creditType;

    @Expose
    @SerializedName("agreement_id")
    public String agreementId;

    @Expose
    @SerializedName("agree_close_date")
    public String agreementCloseDate;

    /**
     * Package-private. isPaid() treats the value "END" as paid.
     */
    @Expose
    @SerializedName("agree_state")
    String agreementState;

    /**
     * A boxed Integer, so a missing JSON key leaves it null rather than 0; isPaid() checks for
     * null before comparing.
     */
    @Expose
    @SerializedName("is_paid")
    public Integer isPaid;

    /**
     * When non-empty, getCreditName shows it in place of the default name.
     */
    @Expose
    @SerializedName("replace_name")
    public String replaceName;

    @Expose
    @SerializedName("form_technology")
    public String formTechnology;

    @Override
    public String toString() {
        // Lists the JSON-mapped fields except the close date, state and form technology;
        // deprecated fields are left out.
        final StringBuilder sb = new StringBuilder("Agreement{");
        sb.append("reqst=").append(reqst);
        sb.append(", creditSum=").append(creditSum);
        sb.append(", out_standing_comp=").append(out_standing_comp);
        sb.append(", totalPaid=").append(totalPaid);
        sb.append(", agreeOpenDate='").append(agreeOpenDate).append('\'');
        sb.append(", principalDebt=").append(principalDebt);
        sb.append(", planCloseDate='").append(planCloseDate).append('\'');
        sb.append(", dateMainScreen='").append(dateMainScreen).append('\'');
        sb.append(", debtBalance=").append(debtBalance);
        sb.append(", creditCurr='").append(creditCurr).append('\'');
        sb.append(", paymentList=").append(paymentList);
        sb.append(", agreementNum='").append(agreementNum).append('\'');
        sb.append(", deppt=").append(deppt);
        sb.append(", operationList=").append(operationList);
        sb.append(", basicRate=").append(basicRate);
        sb.append(", creditType='").append(creditType).append('\'');
        sb.append(", agreementId='").append(agreementId).append('\'');
        sb.append(", isPaid=").append(isPaid).append('\'');
        sb.append(", replaceName=").append(replaceName);
        sb.append('}');
        return sb.toString();
    }

    public boolean isPaid() {
        // True when the flag is exactly 1 or the state is "END". The null check comes first,
        // because comparing with 1 unboxes the Integer. For example, isPaid null with state "END"
        // gives true, while isPaid 0 with state "ACTIVE" gives false.
        return (isPaid != null && isPaid == 1) || "END".equals(agreementState);
    }

    public String getCreditName(Context context){
        // An empty or null replaceName falls through to the default. For example, creditSum
        // 15000.6 is rounded to 15001 and inserted into the template as text.
        String creditName = replaceName;
        if(TextUtils.isEmpty(creditName ))
            creditName = String.format(context.getString(R.string.dashboard_credit_default_name), "" + Math.round(creditSum));
        return creditName;
    }

    public double getPaySum(){
        // With an outstanding record, the due sum is its amount minus debtBalance, floored at
        // zero. An amount of 5000 with a balance of 1200 gives 3800, and with a balance of 6000
        // gives 0. Without that record, deppt.amount is used unchanged, so deppt must then be set.
        return out_standing_comp == null ? deppt.amount
                : Math.max(out_standing_comp.amount - debtBalance, 0);  //ужмем что может быть меньше нуля
    }

    public int getDaysToPay() {
        // Delegates to DateTimeUtils using dateMainScreen, the date shown on the main screen.
        return DateTimeUtils.daysToPay(dateMainScreen);
    }

    /**
     * Empty deprecated type kept only with its UID so that older serialized forms referring to it
     * can still be resolved.
     */
    @Deprecated
    public static class Requisite implements Serializable {
        static final long serialVersionUID = 5598495518896740077L;
    }

    @Deprecated
    public static class Dept implements Serializable {
        static final long serialVersionUID = -7432959230967671483L;
    }

    @Deprecated
    public static class OutStandingComp implements Serializable {
        static final long serialVersionUID = 7672875590850701124L;
    }

    // Realm proxy accessors: on this unmanaged model they read and write the fields.
    @Override
    public String realmGet$agreementId() {
        // Reads the field directly; the setters below likewise write it without checks.
        return agreementId;
    }

    @Override
    public void realmSet$agreementId(String value) {
        this.agreementId = value;
    }

    @Override
    public ru.priletec.utils.data.cdata.OutStandingComp realmGet$out_standing_comp() {
        return out_standing_comp;
    }

    @Override
    public void realmSet$out_standing_comp(ru.priletec.utils.data.cdata.OutStandingComp value) {
        this.out_standing_comp = value;
    }

    @Override
    public ru.priletec.utils.data.cdata.Requisite realmGet$reqst() {
        return reqst;
    }

    @Override
    public void realmSet$reqst(ru.priletec.utils.data.cdata.Requisite value) {
        this.reqst = value;
    }

    @Override
    public String realmGet$agreementCloseDate() {
        return agreementCloseDate;
    }

    @Override
    public void realmSet$agreementCloseDate(String value) {
        this.agreementCloseDate = value;
    }

    @Override
    public String realmGet$agreementNum() {
        return agreementNum;
    }

    @Override
    public void realmSet$agreementNum(String value) {
        this.agreementNum = value;
    }

    @Override
    public String realmGet$planCloseDate() {
        return planCloseDate;
    }

    @Override
    public void realmSet$planCloseDate(String value) {
        this.planCloseDate = value;
    }

    @Override
    public String realmGet$agreeOpenDate() {
        return agreeOpenDate;
    }

    @Override
    public void realmSet$agreeOpenDate(String value) {
        this.agreeOpenDate = value;
    }

    @Override
    public String realmGet$dateMainScreen() {
        return dateMainScreen;
    }

    @Override
    public void realmSet$dateMainScreen(String value) {
        this.dateMainScreen = value;
    }

    @Override
    public String realmGet$agreementState() {
        return agreementState;
    }

    @Override
    public void realmSet$agreementState(String value) {
        this.agreementState = value;
    }

    @Override
    public double realmGet$creditSum() {
        return creditSum;
    }

    @Override
    public void realmSet$creditSum(double value) {
        this.creditSum = value;
    }

    @Override
    public double realmGet$basicRate() {
        return basicRate;
    }

    @Override
    public void realmSet$basicRate(double value) {
        this.basicRate = value;
    }

    @Override
    public String realmGet$creditType() {
        return creditType;
    }

    @Override
    public void realmSet$creditType(String value) {
        this.creditType = value;
    }

    @Override
    public double realmGet$debtBalance() {
        return debtBalance;
    }

    @Override
    public void realmSet$debtBalance(double value) {
        this.debtBalance = value;
    }

    @Override
    public String realmGet$creditCurr() {
        return creditCurr;
    }

    @Override
    public void realmSet$creditCurr(String value) {
        this.creditCurr = value;
    }

    @Override
    public String realmGet$formTechnology() {
        return formTechnology;
    }

    @Override
    public void realmSet$formTechnology(String value) {
        this.formTechnology = value;
    }

    @Override
    public double realmGet$principalDebt() {
        return principalDebt;
    }

    @Override
    public void realmSet$principalDebt(double value) {
        this.principalDebt = value;
    }

    @Override
    public ru.priletec.utils.data.cdata.Dept realmGet$deppt() {
        return deppt;
    }

    @Override
    public void realmSet$deppt(ru.priletec.utils.data.cdata.Dept value) {
        this.deppt = value;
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
    public String realmGet$replaceName() {
        return replaceName;
    }

    @Override
    public void realmSet$replaceName(String value) {
        this.replaceName = value;
    }

    @Override
    public RealmList<Operation> realmGet$operationList() {
        return operationList;
    }

    @Override
    public void realmSet$operationList(RealmList<Operation> value) {
        this.operationList = value;
    }

    @Override
    public Integer realmGet$isPaid() {
        return isPaid;
    }

    @Override
    public void realmSet$isPaid(Integer value) {
        this.isPaid = value;
    }

    @Override
    public RealmList<Payment> realmGet$paymentList() {
        return paymentList;
    }

    @Override
    public void realmSet$paymentList(RealmList<Payment> value) {
        this.paymentList = value;
    }
}
