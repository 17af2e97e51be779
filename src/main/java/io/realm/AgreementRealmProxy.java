/*
 * Maps the Agreement model onto a Realm table of 22 columns: five doubles, eleven strings, one
 * nullable integer, three single-object links and two link lists. AgreementColumnInfo looks up
 * each column index by name, and every accessor uses those indexes to read or write the row held
 * in proxyState. A managed instance gets its Realm, row, default-value flag and excluded fields
 * from the shared object context in realm$injectObjectContext. Its setters take one path while the
 * object is still being constructed and a stricter one afterwards. The static methods check an
 * existing table against the expected schema, build objects from JSON, write unmanaged objects
 * into the Realm (copy, insert, insertOrUpdate) and make unmanaged copies back out
 * (createDetachedCopy). To do so they recurse through the Requisite, OutStandingComp, Dept,
 * Payment and Operation proxies, sharing a cache between calls.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.priletec.utils.data.cdata.Agreement;
import ru.priletec.utils.data.cdata.Dept;
import ru.priletec.utils.data.cdata.Operation;
import ru.priletec.utils.data.cdata.OutStandingComp;
import ru.priletec.utils.data.cdata.Payment;
import ru.priletec.utils.data.cdata.Requisite;

/**
 * A proxy subclass of Agreement. Every realmGet$ and realmSet$ method here reads or writes the row
 * held in proxyState rather than any state in the object itself. An instance is therefore only
 * usable once proxyState is set, and every accessor starts from it.
 */
@SuppressWarnings("all")
public class AgreementRealmProxy extends Agreement
    implements RealmObjectProxy, AgreementRealmProxyInterface {

    /**
     * Holds the table column index of each of the 22 persisted fields, resolved once by name so
     * accessors never search for a column at run time. The two copy methods must transfer every
     * index field. A field added here but left out of copy(ColumnInfo, ColumnInfo) would stay 0 in
     * copies and silently point its accessors at whatever column sits at index 0.
     */
    static final class AgreementColumnInfo extends ColumnInfo {
        /**
         * Index of the link to a Requisite row. reqst, out_standing_comp and deppt are the three
         * OBJECT columns; they are read with isNullLink and getLink and written with setLink or
         * nullifyLink.
         */
        long reqstIndex;
        long creditSumIndex;
        long out_standing_compIndex;
        long totalPaidIndex;
        long agreeOpenDateIndex;
        long principalDebtIndex;
        long planCloseDateIndex;
        long dateMainScreenIndex;
        long debtBalanceIndex;
        long creditCurrIndex;
        /**
         * Index of the LIST column whose entries are row indexes in the Payment table;
         * realmGet$paymentList wraps it in a RealmList.
         */
        long paymentListIndex;
        long agreementNumIndex;
        long depptIndex;
        long operationListIndex;
        long basicRateIndex;
        long creditTypeIndex;
        long agreementIdIndex;
        /**
         * Index of the nullable INTEGER column behind the Integer isPaid accessors, the only
         * integer column among the 22.
         */
        long isPaidIndex;
        long replaceNameIndex;
        long formTechnologyIndex;
        long agreementStateIndex;
        long agreementCloseDateIndex;

        /**
         * Resolves each index from the live table by column name and expected type. The 22 passed
         * to super equals the number of addColumnDetails calls below, so adding a field means
         * raising both. The resolved numbers come from the table, not from the order of these
         * lines: a table whose columns were created in a different order still yields correct
         * indexes.
         */
        AgreementColumnInfo(SharedRealm realm, Table table) {
            super(22);
            this.reqstIndex = addColumnDetails(table, "reqst", RealmFieldType.OBJECT);
            this.creditSumIndex = addColumnDetails(table, "creditSum", RealmFieldType.DOUBLE);
            this.out_standing_compIndex = addColumnDetails(table, "out_standing_comp", RealmFieldType.OBJECT);
            this.totalPaidIndex = addColumnDetails(table, "totalPaid", RealmFieldType.DOUBLE);
            this.agreeOpenDateIndex = addColumnDetails(table, "agreeOpenDate", RealmFieldType.STRING);
            this.principalDebtIndex = addColumnDetails(table, "principalDebt", RealmFieldType.DOUBLE);
            this.planCloseDateIndex = addColumnDetails(table, "planCloseDate", RealmFieldType.STRING);
            this.dateMainScreenIndex = addColumnDetails(table, "dateMainScreen", RealmFieldType.STRING);
            this.debtBalanceIndex = addColumnDetails(table, "debtBalance", RealmFieldType.DOUBLE);
            this.creditCurrIndex = addColumnDetails(table, "creditCurr", RealmFieldType.STRING);
            this.paymentListIndex = addColumnDetails(table, "paymentList", RealmFieldType.LIST);
            this.agreementNumIndex = addColumnDetails(table, "agreementNum", RealmFieldType.STRING);
            this.depptIndex = addColumnDetails(table, "deppt", RealmFieldType.OBJECT);
            this.operationListIndex = addColumnDetails(table, "operationList", RealmFieldType.LIST);
            this.basicRateIndex = addColumnDetails(table, "basicRate", RealmFieldType.DOUBLE);
            this.creditTypeIndex = addColumnDetails(table, "creditType", RealmFieldType.STRING);
            this.agreementIdIndex = addColumnDetails(table, "agreementId", RealmFieldType.STRING);
            this.isPaidIndex = addColumnDetails(table, "isPaid", RealmFieldType.INTEGER);
            this.replaceNameIndex = addColumnDetails(table, "replaceName", RealmFieldType.STRING);
            this.formTechnologyIndex = addColumnDetails(table, "formTechnology", RealmFieldType.STRING);
            this.agreementStateIndex = addColumnDetails(table, "agreementState", RealmFieldType.STRING);
            this.agreementCloseDateIndex = addColumnDetails(table, "agreementCloseDate", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives src and the
         * mutable flag, then copy(src, this) fills the 22 index fields, which exist only in this
         * subclass and so cannot be set by the base class.
         */
        AgreementColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new AgreementColumnInfo holding the same indexes; the mutable flag is passed
         * on to the base class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AgreementColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to AgreementColumnInfo, so passing a ColumnInfo for another
         * model throws ClassCastException before anything is copied; after that every index field
         * is copied one by one.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AgreementColumnInfo src = (AgreementColumnInfo) rawSrc;
            final AgreementColumnInfo dst = (AgreementColumnInfo) rawDst;
            dst.reqstIndex = src.reqstIndex;
            dst.creditSumIndex = src.creditSumIndex;
            dst.out_standing_compIndex = src.out_standing_compIndex;
            dst.totalPaidIndex = src.totalPaidIndex;
            dst.agreeOpenDateIndex = src.agreeOpenDateIndex;
            dst.principalDebtIndex = src.principalDebtIndex;
            dst.planCloseDateIndex = src.planCloseDateIndex;
            dst.dateMainScreenIndex = src.dateMainScreenIndex;
            dst.debtBalanceIndex = src.debtBalanceIndex;
            dst.creditCurrIndex = src.creditCurrIndex;
            dst.paymentListIndex = src.paymentListIndex;
            dst.agreementNumIndex = src.agreementNumIndex;
            dst.depptIndex = src.depptIndex;
            dst.operationListIndex = src.operationListIndex;
            dst.basicRateIndex = src.basicRateIndex;
            dst.creditTypeIndex = src.creditTypeIndex;
            dst.agreementIdIndex = src.agreementIdIndex;
            dst.isPaidIndex = src.isPaidIndex;
            dst.replaceNameIndex = src.replaceNameIndex;
            dst.formTechnologyIndex = src.formTechnologyIndex;
            dst.agreementStateIndex = src.agreementStateIndex;
            dst.agreementCloseDateIndex = src.agreementCloseDateIndex;
        }
    }

    /**
     * Column indexes for this proxy's table, taken from the object context in
     * realm$injectObjectContext and used by every accessor; null until that method runs.
     */
    private AgreementColumnInfo columnInfo;
    /**
     * Realm, row, construction flag, default-value flag and excluded field names for this object.
     * It is null until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<Agreement> proxyState;
    /**
     * Lazily created RealmList over the paymentList link column, kept so that repeated calls to
     * realmGet$paymentList return the same instance.
     */
    private RealmList<Payment> paymentListRealmList;
    /**
     * Lazily created RealmList over the operationList link column, cached the same way as
     * paymentListRealmList.
     */
    private RealmList<Operation> operationListRealmList;
    /**
     * Built once when the class loads by createExpectedObjectSchemaInfo. That method does not read
     * FIELD_NAMES, so initialising this field before the static block below is safe.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Names of the 22 persisted fields in the same order as the schema and AgreementColumnInfo,
     * exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("reqst");
        fieldNames.add("creditSum");
        fieldNames.add("out_standing_comp");
        fieldNames.add("totalPaid");
        fieldNames.add("agreeOpenDate");
        fieldNames.add("principalDebt");
        fieldNames.add("planCloseDate");
        fieldNames.add("dateMainScreen");
        fieldNames.add("debtBalance");
        fieldNames.add("creditCurr");
        fieldNames.add("paymentList");
        fieldNames.add("agreementNum");
        fieldNames.add("deppt");
        fieldNames.add("operationList");
        fieldNames.add("basicRate");
        fieldNames.add("creditType");
        fieldNames.add("agreementId");
        fieldNames.add("isPaid");
        fieldNames.add("replaceName");
        fieldNames.add("formTechnology");
        fieldNames.add("agreementState");
        fieldNames.add("agreementCloseDate");
        // Wrapping the list read-only means a caller of getFieldNames that tries to add or remove
        // a name gets UnsupportedOperationException instead of altering the list every caller
        // shares.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * When this body runs, proxyState must already be set, which realm$injectObjectContext does;
     * otherwise this line throws NullPointerException. Clearing the construction flag switches
     * every setter from its construction branch to its normal branch. Only the superclass
     * constructor runs before this body, so any setter calls it makes still follow the
     * default-value and excluded-field rules.
     */
    AgreementRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from BaseRealm.objectContext, which whoever creates the
     * proxy must have loaded with the Realm, the row, the column info, the default-value flag and
     * the excluded field names. The early return makes a second call a no-op, so the first context
     * seen stays attached for the object's lifetime.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for Agreement; column info for any other model
        // throws ClassCastException here.
        this.columnInfo = (AgreementColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Agreement>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded fields are copied now because the setters
        // consult them only while isUnderConstruction is true, which ends in the constructor.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for a Requisite
     * object on the linked row index, passing false and an empty excluded list. checkIfValid runs
     * first, so the Realm can refuse the read when the instance is no longer usable, for example
     * after close.
     */
    @SuppressWarnings("cast")
    public Requisite realmGet$reqst() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reqstIndex)) {
            return null;
        }
        return (Requisite) proxyState.getRealm$realm().get(Requisite.class, proxyState.getRow$realm().getLink(columnInfo.reqstIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the link to a Requisite row, with different rules during and after
     * construction.
     */
    public void realmSet$reqst(Requisite value) {
        if (proxyState.isUnderConstruction()) {
            // If the context said not to accept default values, construction-time writes are
            // dropped entirely and the link column keeps what the new row already had.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed as excluded is skipped. createOrUpdateUsingJsonObject lists each link
            // field its JSON carries, so no object is copied in for a value that is about to be
            // replaced.
            if (!proxyState.getExcludeFields$realm().contains("reqst")) {
                // An unmanaged Requisite is first copied into this Realm with copyToRealm, so the
                // link can point at a real row; a managed one is used as it is. The cast to Realm
                // assumes the proxy lives in a Realm rather than another BaseRealm kind.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }

                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.reqstIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // The comparison is reference inequality on the Realm instance, so a value
                    // from another instance is rejected even when both are open on the same file.
                    if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // Writes through the table with the row index and a final true, unlike the
                    // Row.setLink used after construction.
                    row.getTable().setLink(columnInfo.reqstIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        // Normal branch: the value must already be managed, valid and owned by this same Realm
        // instance. Unlike during construction, an unmanaged value is rejected with
        // IllegalArgumentException rather than copied in.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null only clears this row's link; the Requisite row it pointed to stays in its
            // table.
            proxyState.getRow$realm().nullifyLink(columnInfo.reqstIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.reqstIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads the non-nullable DOUBLE column; the cast has no effect because getDouble already
     * returns double.
     */
    public double realmGet$creditSum() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.creditSumIndex);
    }

    /**
     * A primitive double has no null case, so both branches write the value directly. Excluded
     * fields are not consulted for plain columns; during construction the write is dropped only
     * when defaults are not accepted.
     */
    public void realmSet$creditSum(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Construction writes go through the table with an explicit row index and the final
            // true, matching the link and string setters.
            row.getTable().setDouble(columnInfo.creditSumIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.creditSumIndex, value);
    }

    /**
     * Same pattern as realmGet$reqst for the OutStandingComp link: an empty link gives null,
     * otherwise an object for the linked row.
     */
    @SuppressWarnings("cast")
    public OutStandingComp realmGet$out_standing_comp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.out_standing_compIndex)) {
            return null;
        }
        return (OutStandingComp) proxyState.getRealm$realm().get(OutStandingComp.class, proxyState.getRow$realm().getLink(columnInfo.out_standing_compIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$reqst. During construction an unmanaged value is copied in unless
     * out_standing_comp is excluded; afterwards only a managed, valid value from this Realm
     * instance is accepted, and null unlinks.
     */
    public void realmSet$out_standing_comp(OutStandingComp value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("out_standing_comp")) {
                // copyToRealm writes the unmanaged value as a new OutStandingComp row and returns
                // the managed object, which replaces value for the checks below.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }

                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.out_standing_compIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.out_standing_compIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.out_standing_compIndex);
        } else {
            // Both managed and valid are required here, while the construction branch checks only
            // validity because value was made managed just above.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.getRow$realm().setLink(columnInfo.out_standing_compIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads the non-nullable totalPaid column; a missing value cannot occur because validateTable
     * rejects a nullable column for it.
     */
    public double realmGet$totalPaid() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalPaidIndex);
    }

    /**
     * Same two-branch shape as realmSet$creditSum; the value is written as given, with no range
     * check, so negative or NaN doubles are stored unchanged.
     */
    public void realmSet$totalPaid(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.totalPaidIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalPaidIndex, value);
    }

    /**
     * Returns null when the STRING column holds null; validateTable ensures this column accepts
     * null.
     */
    public String realmGet$agreeOpenDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.agreeOpenDateIndex);
    }

    /**
     * Null becomes setNull rather than setString because the column is nullable. Plain columns
     * ignore the excluded-field list, which applies only to links and lists.
     */
    public void realmSet$agreeOpenDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.agreeOpenDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.agreeOpenDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal branch: checkIfValid first, then a direct row write; the row write needs no row
        // index because the Row already knows its own.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.agreeOpenDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.agreeOpenDateIndex, value);
        }
    }

    /**
     * Reads the non-nullable principalDebt double from this proxy's row.
     */
    public double realmGet$principalDebt() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.principalDebtIndex);
    }

    /**
     * Writes principalDebt; during construction the write is dropped only when the context refused
     * default values.
     */
    public void realmSet$principalDebt(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.principalDebtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.principalDebtIndex, value);
    }

    /**
     * Returns the planCloseDate string as stored, including null.
     */
    public String realmGet$planCloseDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.planCloseDateIndex);
    }

    /**
     * Stores planCloseDate, turning null into setNull in both the construction and the normal
     * branch.
     */
    public void realmSet$planCloseDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.planCloseDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.planCloseDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.planCloseDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.planCloseDateIndex, value);
        }
    }

    /**
     * Returns the dateMainScreen string, or null when the column holds none.
     */
    public String realmGet$dateMainScreen() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateMainScreenIndex);
    }

    /**
     * Stores dateMainScreen with the same null handling as the other string setters.
     */
    public void realmSet$dateMainScreen(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateMainScreenIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateMainScreenIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateMainScreenIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateMainScreenIndex, value);
        }
    }

    /**
     * Reads the non-nullable debtBalance double.
     */
    public double realmGet$debtBalance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.debtBalanceIndex);
    }

    /**
     * Writes debtBalance; there is no null case because the parameter is a primitive double.
     */
    public void realmSet$debtBalance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.debtBalanceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.debtBalanceIndex, value);
    }

    /**
     * Returns the creditCurr string, or null.
     */
    public String realmGet$creditCurr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creditCurrIndex);
    }

    /**
     * Stores creditCurr, mapping null to setNull.
     */
    public void realmSet$creditCurr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creditCurrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.creditCurrIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creditCurrIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.creditCurrIndex, value);
        }
    }

    /**
     * Builds the RealmList over the row's link list only on the first call and returns that same
     * instance later. The validity check still runs on every call, cached ones included, before
     * the cache is consulted.
     */
    @SuppressWarnings("cast")
    public RealmList<Payment> realmGet$paymentList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (paymentListRealmList != null) {
            return paymentListRealmList;
        } else {
            // getLinkList gives the native list of linked Payment rows, and the RealmList wraps
            // it, so changes made through the returned list act on this row's links.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.paymentListIndex);
            paymentListRealmList = new RealmList<Payment>(Payment.class, linkView, proxyState.getRealm$realm());
            return paymentListRealmList;
        }
    }

    /**
     * Replaces the entire paymentList link list with the elements of value, in order.
     */
    public void realmSet$paymentList(RealmList<Payment> value) {
        // The construction branch has no trailing return: after preparing value it falls through
        // to the code below, which does the actual writing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // An excluded list is left untouched, so JSON input that carries its own paymentList
            // is not pre-filled during construction.
            if (proxyState.getExcludeFields$realm().contains("paymentList")) {
                return;
            }
            // An unmanaged RealmList is rebuilt item by item: null and managed items are kept as
            // they are, unmanaged ones are copied into this Realm. Example: a list of managed p1
            // and unmanaged p2 becomes p1 followed by the managed copy of p2. A managed list is
            // passed on unchanged.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Payment> original = value;
                value = new RealmList<Payment>();
                for (Payment item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.paymentListIndex);
        // The existing links are cleared before any element is checked. A null value therefore
        // leaves the list empty, and an element that fails a check below ends the call with only
        // the elements before it linked.
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be managed, valid and from this same Realm instance. links.add appends
        // its row index, so the order of value is kept and an element listed twice is linked
        // twice.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns the agreementNum string, or null.
     */
    public String realmGet$agreementNum() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.agreementNumIndex);
    }

    /**
     * Stores agreementNum, mapping null to setNull in both branches.
     */
    public void realmSet$agreementNum(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.agreementNumIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.agreementNumIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.agreementNumIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.agreementNumIndex, value);
        }
    }

    /**
     * Returns null for an empty deppt link, otherwise a Dept object for the linked row.
     */
    @SuppressWarnings("cast")
    public Dept realmGet$deppt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.depptIndex)) {
            return null;
        }
        return (Dept) proxyState.getRealm$realm().get(Dept.class, proxyState.getRow$realm().getLink(columnInfo.depptIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$reqst for the Dept link: construction copies unmanaged values in
     * unless deppt is excluded, and afterwards only managed values from this Realm instance are
     * accepted.
     */
    public void realmSet$deppt(Dept value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("deppt")) {
                // During construction a non-null unmanaged Dept becomes a new row in this Realm
                // before being linked.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }

                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.depptIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.getTable().setLink(columnInfo.depptIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.depptIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The link stores the target's row index, read from the target's own proxy state.
            proxyState.getRow$realm().setLink(columnInfo.depptIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Builds the Operation RealmList on first use and returns the cached instance afterwards; it
     * is created only after checkIfValid passes.
     */
    @SuppressWarnings("cast")
    public RealmList<Operation> realmGet$operationList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (operationListRealmList != null) {
            return operationListRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.operationListIndex);
            // The RealmList is tied to Operation.class and this Realm, so elements read from it
            // come back as Operation objects.
            operationListRealmList = new RealmList<Operation>(Operation.class, linkView, proxyState.getRealm$realm());
            return operationListRealmList;
        }
    }

    /**
     * Replaces the operationList link list; the logic matches realmSet$paymentList with Operation
     * in place of Payment.
     */
    public void realmSet$operationList(RealmList<Operation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("operationList")) {
                return;
            }
            // Unmanaged Operation items are copied into this Realm one by one, while null and
            // managed items are kept, before falling through to the write below.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Operation> original = value;
                value = new RealmList<Operation>();
                for (Operation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.operationListIndex);
        // Clearing first means null empties the list and a failing element leaves only the earlier
        // items linked.
        links.clear();
        if (value == null) {
            return;
        }
        // Every element must pass the same managed, valid and same-instance checks as in
        // realmSet$paymentList before its row index is appended.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads the non-nullable basicRate double.
     */
    public double realmGet$basicRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.basicRateIndex);
    }

    /**
     * Writes basicRate; the construction branch drops the write only when defaults are refused.
     */
    public void realmSet$basicRate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.basicRateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.basicRateIndex, value);
    }

    /**
     * Returns the creditType string, or null.
     */
    public String realmGet$creditType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creditTypeIndex);
    }

    /**
     * Stores creditType, mapping null to setNull.
     */
    public void realmSet$creditType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creditTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.creditTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creditTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.creditTypeIndex, value);
        }
    }

    /**
     * Returns the agreementId string, or null. The table has no primary key, so nothing here keeps
     * this value unique across rows.
     */
    public String realmGet$agreementId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.agreementIdIndex);
    }

    /**
     * Stores agreementId like any other nullable string column.
     */
    public void realmSet$agreementId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.agreementIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.agreementIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.agreementIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.agreementIdIndex, value);
        }
    }

    /**
     * Checks isNull first because the INTEGER column is nullable and getLong has no null result.
     * The stored long is narrowed with (int): 7 comes back as 7, but a value outside the int range
     * written by other code would lose its high bits; for example, 4294967297 reads as 1.
     */
    public Integer realmGet$isPaid() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isPaidIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.isPaidIndex);
    }

    /**
     * The Integer is unboxed and widened to long for setLong; null maps to setNull in both
     * branches.
     */
    public void realmSet$isPaid(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isPaidIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.isPaidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isPaidIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.isPaidIndex, value);
        }
    }

    /**
     * Returns the replaceName string, or null.
     */
    public String realmGet$replaceName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.replaceNameIndex);
    }

    /**
     * Stores replaceName, mapping null to setNull.
     */
    public void realmSet$replaceName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.replaceNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.replaceNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.replaceNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.replaceNameIndex, value);
        }
    }

    /**
     * Returns the formTechnology string, or null.
     */
    public String realmGet$formTechnology() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.formTechnologyIndex);
    }

    /**
     * Stores formTechnology, mapping null to setNull.
     */
    public void realmSet$formTechnology(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.formTechnologyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.formTechnologyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.formTechnologyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.formTechnologyIndex, value);
        }
    }

    /**
     * Returns the agreementState string, or null.
     */
    public String realmGet$agreementState() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.agreementStateIndex);
    }

    /**
     * Stores agreementState, mapping null to setNull.
     */
    public void realmSet$agreementState(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.agreementStateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.agreementStateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.agreementStateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.agreementStateIndex, value);
        }
    }

    /**
     * Returns the agreementCloseDate string, or null.
     */
    public String realmGet$agreementCloseDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.agreementCloseDateIndex);
    }

    /**
     * Stores agreementCloseDate, mapping null to setNull; this is the last of the 22 field
     * accessors.
     */
    public void realmSet$agreementCloseDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.agreementCloseDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.agreementCloseDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.agreementCloseDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.agreementCloseDateIndex, value);
        }
    }

    /**
     * Lists the 22 properties in the same order as FIELD_NAMES and AgreementColumnInfo. Link and
     * list properties name their target class. For plain properties, the last flag is true only
     * for the five doubles, which matches validateTable requiring those columns to be non-nullable
     * while the eleven strings and isPaid must accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Agreement");
        builder.addLinkedProperty("reqst", RealmFieldType.OBJECT, "Requisite");
        builder.addProperty("creditSum", RealmFieldType.DOUBLE, false, false, true);
        builder.addLinkedProperty("out_standing_comp", RealmFieldType.OBJECT, "OutStandingComp");
        builder.addProperty("totalPaid", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("agreeOpenDate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("principalDebt", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("planCloseDate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("dateMainScreen", RealmFieldType.STRING, false, false, false);
        builder.addProperty("debtBalance", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("creditCurr", RealmFieldType.STRING, false, false, false);
        builder.addLinkedProperty("paymentList", RealmFieldType.LIST, "Payment");
        builder.addProperty("agreementNum", RealmFieldType.STRING, false, false, false);
        builder.addLinkedProperty("deppt", RealmFieldType.OBJECT, "Dept");
        builder.addLinkedProperty("operationList", RealmFieldType.LIST, "Operation");
        builder.addProperty("basicRate", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("creditType", RealmFieldType.STRING, false, false, false);
        builder.addProperty("agreementId", RealmFieldType.STRING, false, false, false);
        builder.addProperty("isPaid", RealmFieldType.INTEGER, false, false, false);
        builder.addProperty("replaceName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("formTechnology", RealmFieldType.STRING, false, false, false);
        builder.addProperty("agreementState", RealmFieldType.STRING, false, false, false);
        builder.addProperty("agreementCloseDate", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built when the class loaded; every call gets the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an existing class_Agreement table against what this proxy expects and returns its
     * column indexes. It throws RealmMigrationNeededException, carrying the file path, at the
     * first mismatch. The checks run in this order: the table exists, the column count, the
     * absence of a primary key, then for each field its presence, its type, and its link target or
     * nullability.
     */
    @SuppressWarnings("cast")
    public static AgreementColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Agreement")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Agreement' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Agreement");
        // Example: 21 columns throws "less than expected". With 23 columns and allowExtraColumns
        // true, only a debug line is logged and validation continues; with false it throws.
        // Exactly 22 passes straight on.
        final long columnCount = table.getColumnCount();
        if (columnCount != 22) {
            if (columnCount < 22) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        // Maps each existing column name to its type so the presence and type checks below are
        // lookups. Extra columns allowed above simply sit in this map unused.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indexes are resolved before the per-field checks because the nullability and
        // link-target tests below address columns by index.
        final AgreementColumnInfo columnInfo = new AgreementColumnInfo(sharedRealm, table);

        // Agreement declares no primary key, so a table that has one is rejected, and the message
        // names that key's column.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Each object-link field is checked for presence, for OBJECT type, for the target class's
        // table existing, and for the link column pointing at a table with the same schema as that
        // class.
        if (!columnTypes.containsKey("reqst")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'reqst' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reqst") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Requisite' for field 'reqst'");
        }
        if (!sharedRealm.hasTable("class_Requisite")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Requisite' for field 'reqst'");
        }
        Table table_1 = sharedRealm.getTable("class_Requisite");
        // hasSameSchema compares the table the reqst column links to with class_Requisite, so a
        // link retargeted to another class fails here.
        if (!table.getLinkTarget(columnInfo.reqstIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'reqst': '" + table.getLinkTarget(columnInfo.reqstIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        if (!columnTypes.containsKey("creditSum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'creditSum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creditSum") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'creditSum' in existing Realm file.");
        }
        // The primitive double fields must be non-nullable: a nullable column is rejected, the
        // reverse of the string rule further down.
        if (table.isColumnNullable(columnInfo.creditSumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'creditSum' does support null values in the existing Realm file. Use corresponding boxed type for field 'creditSum' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("out_standing_comp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'out_standing_comp' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("out_standing_comp") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'OutStandingComp' for field 'out_standing_comp'");
        }
        if (!sharedRealm.hasTable("class_OutStandingComp")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_OutStandingComp' for field 'out_standing_comp'");
        }
        Table table_2 = sharedRealm.getTable("class_OutStandingComp");
        if (!table.getLinkTarget(columnInfo.out_standing_compIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'out_standing_comp': '" + table.getLinkTarget(columnInfo.out_standing_compIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }

        if (!columnTypes.containsKey("totalPaid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'totalPaid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalPaid") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'totalPaid' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.totalPaidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'totalPaid' does support null values in the existing Realm file. Use corresponding boxed type for field 'totalPaid' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("agreeOpenDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'agreeOpenDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agreeOpenDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'agreeOpenDate' in existing Realm file.");
        }
        // The string fields must be nullable because every string setter can write null; a
        // required (non-nullable) column is rejected.
        if (!table.isColumnNullable(columnInfo.agreeOpenDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'agreeOpenDate' is required. Either set @Required to field 'agreeOpenDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("principalDebt")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'principalDebt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("principalDebt") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'principalDebt' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.principalDebtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'principalDebt' does support null values in the existing Realm file. Use corresponding boxed type for field 'principalDebt' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("planCloseDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'planCloseDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("planCloseDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'planCloseDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.planCloseDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'planCloseDate' is required. Either set @Required to field 'planCloseDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("dateMainScreen")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'dateMainScreen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dateMainScreen") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'dateMainScreen' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.dateMainScreenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'dateMainScreen' is required. Either set @Required to field 'dateMainScreen' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("debtBalance")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'debtBalance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("debtBalance") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'debtBalance' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.debtBalanceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'debtBalance' does support null values in the existing Realm file. Use corresponding boxed type for field 'debtBalance' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("creditCurr")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'creditCurr' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creditCurr") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'creditCurr' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.creditCurrIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'creditCurr' is required. Either set @Required to field 'creditCurr' or migrate using RealmObjectSchema.setNullable().");
        }

        // The list fields get shorter messages but the same sequence of checks: LIST type, target
        // table present, and a link target with the same schema.
        if (!columnTypes.containsKey("paymentList")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'paymentList'");
        }
        if (columnTypes.get("paymentList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Payment' for field 'paymentList'");
        }
        if (!sharedRealm.hasTable("class_Payment")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Payment' for field 'paymentList'");
        }
        Table table_3 = sharedRealm.getTable("class_Payment");
        // The link list must point at class_Payment's schema; a list column aimed at any other
        // table is rejected.
        if (!table.getLinkTarget(columnInfo.paymentListIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'paymentList': '" + table.getLinkTarget(columnInfo.paymentListIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        if (!columnTypes.containsKey("agreementNum")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'agreementNum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agreementNum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'agreementNum' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.agreementNumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'agreementNum' is required. Either set @Required to field 'agreementNum' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("deppt")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deppt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deppt") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Dept' for field 'deppt'");
        }
        if (!sharedRealm.hasTable("class_Dept")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Dept' for field 'deppt'");
        }
        Table table_4 = sharedRealm.getTable("class_Dept");
        if (!table.getLinkTarget(columnInfo.depptIndex).hasSameSchema(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'deppt': '" + table.getLinkTarget(columnInfo.depptIndex).getName() + "' expected - was '" + table_4.getName() + "'");
        }

        if (!columnTypes.containsKey("operationList")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'operationList'");
        }
        if (columnTypes.get("operationList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Operation' for field 'operationList'");
        }
        if (!sharedRealm.hasTable("class_Operation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Operation' for field 'operationList'");
        }
        Table table_5 = sharedRealm.getTable("class_Operation");
        // Same target check for operationList against class_Operation.
        if (!table.getLinkTarget(columnInfo.operationListIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'operationList': '" + table.getLinkTarget(columnInfo.operationListIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }

        if (!columnTypes.containsKey("basicRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'basicRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("basicRate") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'basicRate' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.basicRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'basicRate' does support null values in the existing Realm file. Use corresponding boxed type for field 'basicRate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("creditType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'creditType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("creditType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'creditType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.creditTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'creditType' is required. Either set @Required to field 'creditType' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("agreementId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'agreementId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agreementId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'agreementId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.agreementIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'agreementId' is required. Either set @Required to field 'agreementId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("isPaid")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isPaid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isPaid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'isPaid' in existing Realm file.");
        }
        // isPaid is handled through Integer and setNull, so its INTEGER column must accept null
        // like the strings.
        if (!table.isColumnNullable(columnInfo.isPaidIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isPaid' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isPaid' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("replaceName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'replaceName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("replaceName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'replaceName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.replaceNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'replaceName' is required. Either set @Required to field 'replaceName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("formTechnology")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'formTechnology' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("formTechnology") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'formTechnology' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.formTechnologyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'formTechnology' is required. Either set @Required to field 'formTechnology' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("agreementState")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'agreementState' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agreementState") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'agreementState' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.agreementStateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'agreementState' is required. Either set @Required to field 'agreementState' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("agreementCloseDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'agreementCloseDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("agreementCloseDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'agreementCloseDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.agreementCloseDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'agreementCloseDate' is required. Either set @Required to field 'agreementCloseDate' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reaching here means all 22 fields passed; the caller gets indexes that are valid for
        // this table.
        return columnInfo;
    }

    /**
     * Name of the backing table: the class name with the class_ prefix, the same name
     * validateTable looks up.
     */
    public static String getTableName() {
        return "class_Agreement";
    }

    /**
     * Returns the shared read-only list of field names in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed Agreement and sets each field whose key appears in the JSON; absent
     * keys keep whatever the row got during construction. The update flag is used only by the
     * nested proxies' calls, since this object is always created through createObjectInternal. A
     * JSONException from a wrongly typed value propagates after the row has already been created.
     */
    @SuppressWarnings("cast")
    public static Agreement createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 covers the five link and list fields that can be excluded. A key that is
        // present, even with a JSON null value, excludes its field from construction-time writes,
        // because the code below sets it anyway.
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("reqst")) {
            excludeFields.add("reqst");
        }
        if (json.has("out_standing_comp")) {
            excludeFields.add("out_standing_comp");
        }
        if (json.has("paymentList")) {
            excludeFields.add("paymentList");
        }
        if (json.has("deppt")) {
            excludeFields.add("deppt");
        }
        if (json.has("operationList")) {
            excludeFields.add("operationList");
        }
        // The true and the exclude list reach the setters through the object context, so link
        // fields the JSON will overwrite are not filled with copied-in objects during
        // construction.
        Agreement obj = realm.createObjectInternal(Agreement.class, true, excludeFields);

        // The remaining writes happen after construction finished, so they take the setters'
        // normal branch and require managed values.
        final AgreementRealmProxyInterface objProxy = (AgreementRealmProxyInterface) obj;
        if (json.has("reqst")) {
            if (json.isNull("reqst")) {
                objProxy.realmSet$reqst(null);
            } else {
                // The nested JSON object becomes a managed Requisite through its own proxy, which
                // satisfies the managed-value check in realmSet$reqst.
                Requisite reqstObj = RequisiteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reqst"), update);
                objProxy.realmSet$reqst(reqstObj);
            }
        }
        // A JSON null for one of the five double fields throws IllegalArgumentException instead of
        // storing a value. Fields set before it stay on the already created object.
        if (json.has("creditSum")) {
            if (json.isNull("creditSum")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creditSum' to null.");
            } else {
                objProxy.realmSet$creditSum((double) json.getDouble("creditSum"));
            }
        }
        if (json.has("out_standing_comp")) {
            if (json.isNull("out_standing_comp")) {
                objProxy.realmSet$out_standing_comp(null);
            } else {
                OutStandingComp out_standing_compObj = OutStandingCompRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("out_standing_comp"), update);
                objProxy.realmSet$out_standing_comp(out_standing_compObj);
            }
        }
        if (json.has("totalPaid")) {
            if (json.isNull("totalPaid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalPaid' to null.");
            } else {
                objProxy.realmSet$totalPaid((double) json.getDouble("totalPaid"));
            }
        }
        if (json.has("agreeOpenDate")) {
            if (json.isNull("agreeOpenDate")) {
                objProxy.realmSet$agreeOpenDate(null);
            } else {
                objProxy.realmSet$agreeOpenDate((String) json.getString("agreeOpenDate"));
            }
        }
        if (json.has("principalDebt")) {
            if (json.isNull("principalDebt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'principalDebt' to null.");
            } else {
                objProxy.realmSet$principalDebt((double) json.getDouble("principalDebt"));
            }
        }
        if (json.has("planCloseDate")) {
            if (json.isNull("planCloseDate")) {
                objProxy.realmSet$planCloseDate(null);
            } else {
                objProxy.realmSet$planCloseDate((String) json.getString("planCloseDate"));
            }
        }
        if (json.has("dateMainScreen")) {
            if (json.isNull("dateMainScreen")) {
                objProxy.realmSet$dateMainScreen(null);
            } else {
                objProxy.realmSet$dateMainScreen((String) json.getString("dateMainScreen"));
            }
        }
        if (json.has("debtBalance")) {
            if (json.isNull("debtBalance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'debtBalance' to null.");
            } else {
                objProxy.realmSet$debtBalance((double) json.getDouble("debtBalance"));
            }
        }
        if (json.has("creditCurr")) {
            if (json.isNull("creditCurr")) {
                objProxy.realmSet$creditCurr(null);
            } else {
                objProxy.realmSet$creditCurr((String) json.getString("creditCurr"));
            }
        }
        // A present list is cleared and refilled from the array in order, each element becoming a
        // Payment through PaymentRealmProxy with the same update flag. An empty array leaves the
        // list empty; a JSON null goes through realmSet$paymentList(null), which also empties it.
        if (json.has("paymentList")) {
            if (json.isNull("paymentList")) {
                objProxy.realmSet$paymentList(null);
            } else {
                objProxy.realmGet$paymentList().clear();
                JSONArray array = json.getJSONArray("paymentList");
                for (int i = 0; i < array.length(); i++) {
                    Payment item = PaymentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$paymentList returns the cached RealmList, so each add appends to
                    // the same link list of this row.
                    objProxy.realmGet$paymentList().add(item);
                }
            }
        }
        if (json.has("agreementNum")) {
            if (json.isNull("agreementNum")) {
                objProxy.realmSet$agreementNum(null);
            } else {
                objProxy.realmSet$agreementNum((String) json.getString("agreementNum"));
            }
        }
        if (json.has("deppt")) {
            if (json.isNull("deppt")) {
                objProxy.realmSet$deppt(null);
            } else {
                Dept depptObj = DeptRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("deppt"), update);
                objProxy.realmSet$deppt(depptObj);
            }
        }
        // Same clear-then-append handling as paymentList, building each element through
        // OperationRealmProxy.
        if (json.has("operationList")) {
            if (json.isNull("operationList")) {
                objProxy.realmSet$operationList(null);
            } else {
                objProxy.realmGet$operationList().clear();
                JSONArray array = json.getJSONArray("operationList");
                for (int i = 0; i < array.length(); i++) {
                    Operation item = OperationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$operationList().add(item);
                }
            }
        }
        if (json.has("basicRate")) {
            if (json.isNull("basicRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'basicRate' to null.");
            } else {
                objProxy.realmSet$basicRate((double) json.getDouble("basicRate"));
            }
        }
        if (json.has("creditType")) {
            if (json.isNull("creditType")) {
                objProxy.realmSet$creditType(null);
            } else {
                objProxy.realmSet$creditType((String) json.getString("creditType"));
            }
        }
        if (json.has("agreementId")) {
            if (json.isNull("agreementId")) {
                objProxy.realmSet$agreementId(null);
            } else {
                objProxy.realmSet$agreementId((String) json.getString("agreementId"));
            }
        }
        if (json.has("isPaid")) {
            if (json.isNull("isPaid")) {
                objProxy.realmSet$isPaid(null);
            } else {
                // getInt reads the value as an int before it is boxed for the Integer setter; null
                // was handled just above.
                objProxy.realmSet$isPaid((int) json.getInt("isPaid"));
            }
        }
        if (json.has("replaceName")) {
            if (json.isNull("replaceName")) {
                objProxy.realmSet$replaceName(null);
            } else {
                objProxy.realmSet$replaceName((String) json.getString("replaceName"));
            }
        }
        if (json.has("formTechnology")) {
            if (json.isNull("formTechnology")) {
                objProxy.realmSet$formTechnology(null);
            } else {
                objProxy.realmSet$formTechnology((String) json.getString("formTechnology"));
            }
        }
        if (json.has("agreementState")) {
            if (json.isNull("agreementState")) {
                objProxy.realmSet$agreementState(null);
            } else {
                objProxy.realmSet$agreementState((String) json.getString("agreementState"));
            }
        }
        if (json.has("agreementCloseDate")) {
            if (json.isNull("agreementCloseDate")) {
                objProxy.realmSet$agreementCloseDate(null);
            } else {
                objProxy.realmSet$agreementCloseDate((String) json.getString("agreementCloseDate"));
            }
        }
        // The returned object is the managed proxy created above, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Agreement, then copies it into the
     * Realm, so the returned object is managed. Keys may come in any order; unknown keys are
     * skipped, and a key that appears twice keeps its later value. Unlike the JSONObject form,
     * this always inserts and takes no update flag.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Agreement createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built unmanaged, so nothing from it reaches the Realm until copyToRealm at
        // the end.
        Agreement obj = new Agreement();
        final AgreementRealmProxyInterface objProxy = (AgreementRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("reqst")) {
                if (reader.peek() == JsonToken.NULL) {
                    // skipValue consumes the null token, so the reader is positioned at the next
                    // name before the field is set.
                    reader.skipValue();
                    objProxy.realmSet$reqst(null);
                } else {
                    Requisite reqstObj = RequisiteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$reqst(reqstObj);
                }
            } else if (name.equals("creditSum")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, but the rest of the object is
                    // left unread in the stream.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'creditSum' to null.");
                } else {
                    objProxy.realmSet$creditSum((double) reader.nextDouble());
                }
            } else if (name.equals("out_standing_comp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$out_standing_comp(null);
                } else {
                    OutStandingComp out_standing_compObj = OutStandingCompRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$out_standing_comp(out_standing_compObj);
                }
            } else if (name.equals("totalPaid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalPaid' to null.");
                } else {
                    objProxy.realmSet$totalPaid((double) reader.nextDouble());
                }
            } else if (name.equals("agreeOpenDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$agreeOpenDate(null);
                } else {
                    objProxy.realmSet$agreeOpenDate((String) reader.nextString());
                }
            } else if (name.equals("principalDebt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'principalDebt' to null.");
                } else {
                    objProxy.realmSet$principalDebt((double) reader.nextDouble());
                }
            } else if (name.equals("planCloseDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$planCloseDate(null);
                } else {
                    objProxy.realmSet$planCloseDate((String) reader.nextString());
                }
            } else if (name.equals("dateMainScreen")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateMainScreen(null);
                } else {
                    objProxy.realmSet$dateMainScreen((String) reader.nextString());
                }
            } else if (name.equals("debtBalance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'debtBalance' to null.");
                } else {
                    objProxy.realmSet$debtBalance((double) reader.nextDouble());
                }
            } else if (name.equals("creditCurr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creditCurr(null);
                } else {
                    objProxy.realmSet$creditCurr((String) reader.nextString());
                }
            } else if (name.equals("paymentList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$paymentList(null);
                } else {
                    // The list is set to a new empty RealmList before reading, so the loop appends
                    // to it and an empty array yields an empty list rather than no list.
                    objProxy.realmSet$paymentList(new RealmList<Payment>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Payment item = PaymentRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$paymentList().add(item);
                    }
                    // endArray must match beginArray; each element was consumed whole by the
                    // nested proxy's reader call.
                    reader.endArray();
                }
            } else if (name.equals("agreementNum")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$agreementNum(null);
                } else {
                    objProxy.realmSet$agreementNum((String) reader.nextString());
                }
            } else if (name.equals("deppt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$deppt(null);
                } else {
                    Dept depptObj = DeptRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$deppt(depptObj);
                }
            } else if (name.equals("operationList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$operationList(null);
                } else {
                    objProxy.realmSet$operationList(new RealmList<Operation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Operation item = OperationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$operationList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("basicRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'basicRate' to null.");
                } else {
                    objProxy.realmSet$basicRate((double) reader.nextDouble());
                }
            } else if (name.equals("creditType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$creditType(null);
                } else {
                    objProxy.realmSet$creditType((String) reader.nextString());
                }
            } else if (name.equals("agreementId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$agreementId(null);
                } else {
                    objProxy.realmSet$agreementId((String) reader.nextString());
                }
            } else if (name.equals("isPaid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isPaid(null);
                } else {
                    // nextInt throws if the token is not an int-compatible number; null was
                    // handled just above.
                    objProxy.realmSet$isPaid((int) reader.nextInt());
                }
            } else if (name.equals("replaceName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$replaceName(null);
                } else {
                    objProxy.realmSet$replaceName((String) reader.nextString());
                }
            } else if (name.equals("formTechnology")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$formTechnology(null);
                } else {
                    objProxy.realmSet$formTechnology((String) reader.nextString());
                }
            } else if (name.equals("agreementState")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$agreementState(null);
                } else {
                    objProxy.realmSet$agreementState((String) reader.nextString());
                }
            } else if (name.equals("agreementCloseDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$agreementCloseDate(null);
                } else {
                    objProxy.realmSet$agreementCloseDate((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, including any nested objects or arrays under
                // them.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes this object and returns the managed copy that the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying an Agreement into realm, reusing an existing managed object or an
     * earlier copy where possible before calling copy.
     */
    public static Agreement copyOrUpdate(Realm realm, Agreement object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose Realm runs on another thread is rejected, judged by comparing threadId
        // values.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy already in a Realm with the same file path is returned unchanged, even when it
        // comes from a different instance of that file.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // If this source was already copied during the same operation, that copy is reused so
        // shared references point at one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Agreement) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row with no defaults accepted and no excluded fields, then copies
     * every field from newObject. Linked objects and list items go through their own proxies'
     * copyOrUpdate unless the cache already holds a copy. The update flag is only passed on,
     * because a new Agreement row is always created here.
     */
    public static Agreement copy(Realm realm, Agreement newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Agreement) cachedRealmObject;
        } else {
            Agreement realmObject = realm.createObjectInternal(Agreement.class, false, Collections.<String>emptyList());
            // The cache entry is added before any field is copied, so a chain of links that leads
            // back to newObject resolves to this row instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            AgreementRealmProxyInterface realmObjectSource = (AgreementRealmProxyInterface) newObject;
            AgreementRealmProxyInterface realmObjectCopy = (AgreementRealmProxyInterface) realmObject;

            Requisite reqstObj = realmObjectSource.realmGet$reqst();
            if (reqstObj == null) {
                realmObjectCopy.realmSet$reqst(null);
            } else {
                // A Requisite already copied in this operation is linked directly; otherwise its
                // proxy copies it, and that may also find it already managed.
                Requisite cachereqst = (Requisite) cache.get(reqstObj);
                if (cachereqst != null) {
                    realmObjectCopy.realmSet$reqst(cachereqst);
                } else {
                    realmObjectCopy.realmSet$reqst(RequisiteRealmProxy.copyOrUpdate(realm, reqstObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$creditSum(realmObjectSource.realmGet$creditSum());

            OutStandingComp out_standing_compObj = realmObjectSource.realmGet$out_standing_comp();
            if (out_standing_compObj == null) {
                realmObjectCopy.realmSet$out_standing_comp(null);
            } else {
                OutStandingComp cacheout_standing_comp = (OutStandingComp) cache.get(out_standing_compObj);
                if (cacheout_standing_comp != null) {
                    realmObjectCopy.realmSet$out_standing_comp(cacheout_standing_comp);
                } else {
                    realmObjectCopy.realmSet$out_standing_comp(OutStandingCompRealmProxy.copyOrUpdate(realm, out_standing_compObj, update, cache));
                }
            }

            realmObjectCopy.realmSet$totalPaid(realmObjectSource.realmGet$totalPaid());
            realmObjectCopy.realmSet$agreeOpenDate(realmObjectSource.realmGet$agreeOpenDate());
            realmObjectCopy.realmSet$principalDebt(realmObjectSource.realmGet$principalDebt());
            realmObjectCopy.realmSet$planCloseDate(realmObjectSource.realmGet$planCloseDate());
            realmObjectCopy.realmSet$dateMainScreen(realmObjectSource.realmGet$dateMainScreen());
            realmObjectCopy.realmSet$debtBalance(realmObjectSource.realmGet$debtBalance());
            realmObjectCopy.realmSet$creditCurr(realmObjectSource.realmGet$creditCurr());

            RealmList<Payment> paymentListList = realmObjectSource.realmGet$paymentList();
            // Source items are appended to the new row's list in order; an item already in the
            // cache is linked without being copied again.
            if (paymentListList != null) {
                RealmList<Payment> paymentListRealmList = realmObjectCopy.realmGet$paymentList();
                for (int i = 0; i < paymentListList.size(); i++) {
                    Payment paymentListItem = paymentListList.get(i);
                    Payment cachepaymentList = (Payment) cache.get(paymentListItem);
                    if (cachepaymentList != null) {
                        paymentListRealmList.add(cachepaymentList);
                    } else {
                        paymentListRealmList.add(PaymentRealmProxy.copyOrUpdate(realm, paymentListItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$agreementNum(realmObjectSource.realmGet$agreementNum());

            Dept depptObj = realmObjectSource.realmGet$deppt();
            if (depptObj == null) {
                realmObjectCopy.realmSet$deppt(null);
            } else {
                Dept cachedeppt = (Dept) cache.get(depptObj);
                if (cachedeppt != null) {
                    realmObjectCopy.realmSet$deppt(cachedeppt);
                } else {
                    realmObjectCopy.realmSet$deppt(DeptRealmProxy.copyOrUpdate(realm, depptObj, update, cache));
                }
            }

            RealmList<Operation> operationListList = realmObjectSource.realmGet$operationList();
            if (operationListList != null) {
                RealmList<Operation> operationListRealmList = realmObjectCopy.realmGet$operationList();
                for (int i = 0; i < operationListList.size(); i++) {
                    Operation operationListItem = operationListList.get(i);
                    Operation cacheoperationList = (Operation) cache.get(operationListItem);
                    if (cacheoperationList != null) {
                        operationListRealmList.add(cacheoperationList);
                    } else {
                        operationListRealmList.add(OperationRealmProxy.copyOrUpdate(realm, operationListItem, update, cache));
                    }
                }
            }

            realmObjectCopy.realmSet$basicRate(realmObjectSource.realmGet$basicRate());
            realmObjectCopy.realmSet$creditType(realmObjectSource.realmGet$creditType());
            realmObjectCopy.realmSet$agreementId(realmObjectSource.realmGet$agreementId());
            realmObjectCopy.realmSet$isPaid(realmObjectSource.realmGet$isPaid());
            realmObjectCopy.realmSet$replaceName(realmObjectSource.realmGet$replaceName());
            realmObjectCopy.realmSet$formTechnology(realmObjectSource.realmGet$formTechnology());
            realmObjectCopy.realmSet$agreementState(realmObjectSource.realmGet$agreementState());
            realmObjectCopy.realmSet$agreementCloseDate(realmObjectSource.realmGet$agreementCloseDate());
            // The managed copy is returned; newObject itself stays unmanaged.
            return realmObject;
        }
    }

    /**
     * Writes object into a new row through native table calls without creating proxy objects, and
     * returns the row index. The cache maps each written source object to its row so that objects
     * shared between links are written once.
     */
    public static long insert(Realm realm, Agreement object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm on the same path keeps its row: its index is
        // returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Agreement.class);
        long tableNativePtr = table.getNativePtr();
        AgreementColumnInfo columnInfo = (AgreementColumnInfo) realm.schema.getColumnInfo(Agreement.class);
        // The row is created and cached before any link is followed, so a link chain that returns
        // to this object finds its row index in the cache.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Requisite reqstObj = ((AgreementRealmProxyInterface) object).realmGet$reqst();
        if (reqstObj != null) {
            Long cachereqst = cache.get(reqstObj);
            if (cachereqst == null) {
                cachereqst = RequisiteRealmProxy.insert(realm, reqstObj, cache);
            }
            // A link stores the target's row index, taken from the cache or obtained by inserting
            // the target first.
            Table.nativeSetLink(tableNativePtr, columnInfo.reqstIndex, rowIndex, cachereqst, false);
        }
        // The doubles are always written because they have no null value; the false flag is the
        // one every write in this method uses.
        Table.nativeSetDouble(tableNativePtr, columnInfo.creditSumIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$creditSum(), false);
        OutStandingComp out_standing_compObj = ((AgreementRealmProxyInterface) object).realmGet$out_standing_comp();
        if (out_standing_compObj != null) {
            Long cacheout_standing_comp = cache.get(out_standing_compObj);
            if (cacheout_standing_comp == null) {
                cacheout_standing_comp = OutStandingCompRealmProxy.insert(realm, out_standing_compObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.out_standing_compIndex, rowIndex, cacheout_standing_comp, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalPaidIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$totalPaid(), false);
        String realmGet$agreeOpenDate = ((AgreementRealmProxyInterface) object).realmGet$agreeOpenDate();
        // A null string is not written, leaving the new row's column as created; insertOrUpdate
        // writes null explicitly instead.
        if (realmGet$agreeOpenDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, realmGet$agreeOpenDate, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.principalDebtIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$principalDebt(), false);
        String realmGet$planCloseDate = ((AgreementRealmProxyInterface) object).realmGet$planCloseDate();
        if (realmGet$planCloseDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, realmGet$planCloseDate, false);
        }
        String realmGet$dateMainScreen = ((AgreementRealmProxyInterface) object).realmGet$dateMainScreen();
        if (realmGet$dateMainScreen != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, realmGet$dateMainScreen, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.debtBalanceIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$debtBalance(), false);
        String realmGet$creditCurr = ((AgreementRealmProxyInterface) object).realmGet$creditCurr();
        if (realmGet$creditCurr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, realmGet$creditCurr, false);
        }

        RealmList<Payment> paymentListList = ((AgreementRealmProxyInterface) object).realmGet$paymentList();
        if (paymentListList != null) {
            // Each item's row index is appended to the new row's native link view, in list order.
            long paymentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.paymentListIndex, rowIndex);
            for (Payment paymentListItem : paymentListList) {
                Long cacheItemIndexpaymentList = cache.get(paymentListItem);
                if (cacheItemIndexpaymentList == null) {
                    cacheItemIndexpaymentList = PaymentRealmProxy.insert(realm, paymentListItem, cache);
                }
                LinkView.nativeAdd(paymentListNativeLinkViewPtr, cacheItemIndexpaymentList);
            }
        }

        String realmGet$agreementNum = ((AgreementRealmProxyInterface) object).realmGet$agreementNum();
        if (realmGet$agreementNum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, realmGet$agreementNum, false);
        }
        Dept depptObj = ((AgreementRealmProxyInterface) object).realmGet$deppt();
        if (depptObj != null) {
            Long cachedeppt = cache.get(depptObj);
            if (cachedeppt == null) {
                cachedeppt = DeptRealmProxy.insert(realm, depptObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.depptIndex, rowIndex, cachedeppt, false);
        }

        RealmList<Operation> operationListList = ((AgreementRealmProxyInterface) object).realmGet$operationList();
        if (operationListList != null) {
            long operationListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.operationListIndex, rowIndex);
            for (Operation operationListItem : operationListList) {
                Long cacheItemIndexoperationList = cache.get(operationListItem);
                if (cacheItemIndexoperationList == null) {
                    cacheItemIndexoperationList = OperationRealmProxy.insert(realm, operationListItem, cache);
                }
                LinkView.nativeAdd(operationListNativeLinkViewPtr, cacheItemIndexoperationList);
            }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.basicRateIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$basicRate(), false);
        String realmGet$creditType = ((AgreementRealmProxyInterface) object).realmGet$creditType();
        if (realmGet$creditType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, realmGet$creditType, false);
        }
        String realmGet$agreementId = ((AgreementRealmProxyInterface) object).realmGet$agreementId();
        if (realmGet$agreementId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, realmGet$agreementId, false);
        }
        // Read as Number so longValue can widen it for nativeSetLong; null skips the write.
        Number realmGet$isPaid = ((AgreementRealmProxyInterface) object).realmGet$isPaid();
        if (realmGet$isPaid != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isPaidIndex, rowIndex, realmGet$isPaid.longValue(), false);
        }
        String realmGet$replaceName = ((AgreementRealmProxyInterface) object).realmGet$replaceName();
        if (realmGet$replaceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, realmGet$replaceName, false);
        }
        String realmGet$formTechnology = ((AgreementRealmProxyInterface) object).realmGet$formTechnology();
        if (realmGet$formTechnology != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, realmGet$formTechnology, false);
        }
        String realmGet$agreementState = ((AgreementRealmProxyInterface) object).realmGet$agreementState();
        if (realmGet$agreementState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, realmGet$agreementState, false);
        }
        String realmGet$agreementCloseDate = ((AgreementRealmProxyInterface) object).realmGet$agreementCloseDate();
        if (realmGet$agreementCloseDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, realmGet$agreementCloseDate, false);
        }
        // The returned index is the same value stored in the cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table pointer and column info are looked up once for every object.
     * Objects already in the cache are skipped, so an object that appears twice in the iterator
     * produces one row. The method returns nothing; the row indexes are left in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Agreement.class);
        long tableNativePtr = table.getNativePtr();
        AgreementColumnInfo columnInfo = (AgreementColumnInfo) realm.schema.getColumnInfo(Agreement.class);
        Agreement object = null;
        while (objects.hasNext()) {
            object = (Agreement) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object of the same path is recorded under its existing row and
                // skipped, so later links to it resolve without writing it again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Requisite reqstObj = ((AgreementRealmProxyInterface) object).realmGet$reqst();
                if (reqstObj != null) {
                    Long cachereqst = cache.get(reqstObj);
                    if (cachereqst == null) {
                        cachereqst = RequisiteRealmProxy.insert(realm, reqstObj, cache);
                    }
                    // This batch form sets object links with table.setLink, while the
                    // single-object form calls Table.nativeSetLink; both pass the same indexes and
                    // false.
                    table.setLink(columnInfo.reqstIndex, rowIndex, cachereqst, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.creditSumIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$creditSum(), false);
                OutStandingComp out_standing_compObj = ((AgreementRealmProxyInterface) object).realmGet$out_standing_comp();
                if (out_standing_compObj != null) {
                    Long cacheout_standing_comp = cache.get(out_standing_compObj);
                    if (cacheout_standing_comp == null) {
                        cacheout_standing_comp = OutStandingCompRealmProxy.insert(realm, out_standing_compObj, cache);
                    }
                    table.setLink(columnInfo.out_standing_compIndex, rowIndex, cacheout_standing_comp, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalPaidIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$totalPaid(), false);
                String realmGet$agreeOpenDate = ((AgreementRealmProxyInterface) object).realmGet$agreeOpenDate();
                if (realmGet$agreeOpenDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, realmGet$agreeOpenDate, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.principalDebtIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$principalDebt(), false);
                String realmGet$planCloseDate = ((AgreementRealmProxyInterface) object).realmGet$planCloseDate();
                if (realmGet$planCloseDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, realmGet$planCloseDate, false);
                }
                String realmGet$dateMainScreen = ((AgreementRealmProxyInterface) object).realmGet$dateMainScreen();
                if (realmGet$dateMainScreen != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, realmGet$dateMainScreen, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.debtBalanceIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$debtBalance(), false);
                String realmGet$creditCurr = ((AgreementRealmProxyInterface) object).realmGet$creditCurr();
                if (realmGet$creditCurr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, realmGet$creditCurr, false);
                }

                RealmList<Payment> paymentListList = ((AgreementRealmProxyInterface) object).realmGet$paymentList();
                if (paymentListList != null) {
                    long paymentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.paymentListIndex, rowIndex);
                    for (Payment paymentListItem : paymentListList) {
                        Long cacheItemIndexpaymentList = cache.get(paymentListItem);
                        if (cacheItemIndexpaymentList == null) {
                            cacheItemIndexpaymentList = PaymentRealmProxy.insert(realm, paymentListItem, cache);
                        }
                        LinkView.nativeAdd(paymentListNativeLinkViewPtr, cacheItemIndexpaymentList);
                    }
                }

                String realmGet$agreementNum = ((AgreementRealmProxyInterface) object).realmGet$agreementNum();
                if (realmGet$agreementNum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, realmGet$agreementNum, false);
                }
                Dept depptObj = ((AgreementRealmProxyInterface) object).realmGet$deppt();
                if (depptObj != null) {
                    Long cachedeppt = cache.get(depptObj);
                    if (cachedeppt == null) {
                        cachedeppt = DeptRealmProxy.insert(realm, depptObj, cache);
                    }
                    table.setLink(columnInfo.depptIndex, rowIndex, cachedeppt, false);
                }

                RealmList<Operation> operationListList = ((AgreementRealmProxyInterface) object).realmGet$operationList();
                if (operationListList != null) {
                    long operationListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.operationListIndex, rowIndex);
                    for (Operation operationListItem : operationListList) {
                        Long cacheItemIndexoperationList = cache.get(operationListItem);
                        if (cacheItemIndexoperationList == null) {
                            cacheItemIndexoperationList = OperationRealmProxy.insert(realm, operationListItem, cache);
                        }
                        LinkView.nativeAdd(operationListNativeLinkViewPtr, cacheItemIndexoperationList);
                    }
                }

                Table.nativeSetDouble(tableNativePtr, columnInfo.basicRateIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$basicRate(), false);
                String realmGet$creditType = ((AgreementRealmProxyInterface) object).realmGet$creditType();
                if (realmGet$creditType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, realmGet$creditType, false);
                }
                String realmGet$agreementId = ((AgreementRealmProxyInterface) object).realmGet$agreementId();
                if (realmGet$agreementId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, realmGet$agreementId, false);
                }
                Number realmGet$isPaid = ((AgreementRealmProxyInterface) object).realmGet$isPaid();
                if (realmGet$isPaid != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isPaidIndex, rowIndex, realmGet$isPaid.longValue(), false);
                }
                String realmGet$replaceName = ((AgreementRealmProxyInterface) object).realmGet$replaceName();
                if (realmGet$replaceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, realmGet$replaceName, false);
                }
                String realmGet$formTechnology = ((AgreementRealmProxyInterface) object).realmGet$formTechnology();
                if (realmGet$formTechnology != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, realmGet$formTechnology, false);
                }
                String realmGet$agreementState = ((AgreementRealmProxyInterface) object).realmGet$agreementState();
                if (realmGet$agreementState != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, realmGet$agreementState, false);
                }
                String realmGet$agreementCloseDate = ((AgreementRealmProxyInterface) object).realmGet$agreementCloseDate();
                if (realmGet$agreementCloseDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, realmGet$agreementCloseDate, false);
                }
            }
        }
    }

    /**
     * Same layout as insert, but every column is written even when the source value is null: links
     * are nullified, strings and isPaid are set to null, and each link list is cleared before
     * refilling. A new row is still created with OsObject.createRow as in insert, and nested
     * objects go through their proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Agreement object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Agreement.class);
        long tableNativePtr = table.getNativePtr();
        AgreementColumnInfo columnInfo = (AgreementColumnInfo) realm.schema.getColumnInfo(Agreement.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Requisite reqstObj = ((AgreementRealmProxyInterface) object).realmGet$reqst();
        if (reqstObj != null) {
            Long cachereqst = cache.get(reqstObj);
            if (cachereqst == null) {
                cachereqst = RequisiteRealmProxy.insertOrUpdate(realm, reqstObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reqstIndex, rowIndex, cachereqst, false);
        } else {
            // The explicit nullify keeps the link empty when the source link is null.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reqstIndex, rowIndex);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.creditSumIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$creditSum(), false);
        OutStandingComp out_standing_compObj = ((AgreementRealmProxyInterface) object).realmGet$out_standing_comp();
        if (out_standing_compObj != null) {
            Long cacheout_standing_comp = cache.get(out_standing_compObj);
            if (cacheout_standing_comp == null) {
                cacheout_standing_comp = OutStandingCompRealmProxy.insertOrUpdate(realm, out_standing_compObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.out_standing_compIndex, rowIndex, cacheout_standing_comp, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.out_standing_compIndex, rowIndex);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalPaidIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$totalPaid(), false);
        String realmGet$agreeOpenDate = ((AgreementRealmProxyInterface) object).realmGet$agreeOpenDate();
        if (realmGet$agreeOpenDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, realmGet$agreeOpenDate, false);
        } else {
            // Null strings are written as null rather than skipped, so the column holds exactly
            // the source value.
            Table.nativeSetNull(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.principalDebtIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$principalDebt(), false);
        String realmGet$planCloseDate = ((AgreementRealmProxyInterface) object).realmGet$planCloseDate();
        if (realmGet$planCloseDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, realmGet$planCloseDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, false);
        }
        String realmGet$dateMainScreen = ((AgreementRealmProxyInterface) object).realmGet$dateMainScreen();
        if (realmGet$dateMainScreen != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, realmGet$dateMainScreen, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.debtBalanceIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$debtBalance(), false);
        String realmGet$creditCurr = ((AgreementRealmProxyInterface) object).realmGet$creditCurr();
        if (realmGet$creditCurr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, realmGet$creditCurr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, false);
        }

        // The link view is fetched and cleared even when the source list is null, so a null list
        // ends up as an empty list.
        long paymentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.paymentListIndex, rowIndex);
        LinkView.nativeClear(paymentListNativeLinkViewPtr);
        RealmList<Payment> paymentListList = ((AgreementRealmProxyInterface) object).realmGet$paymentList();
        if (paymentListList != null) {
            for (Payment paymentListItem : paymentListList) {
                Long cacheItemIndexpaymentList = cache.get(paymentListItem);
                if (cacheItemIndexpaymentList == null) {
                    cacheItemIndexpaymentList = PaymentRealmProxy.insertOrUpdate(realm, paymentListItem, cache);
                }
                LinkView.nativeAdd(paymentListNativeLinkViewPtr, cacheItemIndexpaymentList);
            }
        }

        String realmGet$agreementNum = ((AgreementRealmProxyInterface) object).realmGet$agreementNum();
        if (realmGet$agreementNum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, realmGet$agreementNum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, false);
        }
        Dept depptObj = ((AgreementRealmProxyInterface) object).realmGet$deppt();
        if (depptObj != null) {
            Long cachedeppt = cache.get(depptObj);
            if (cachedeppt == null) {
                cachedeppt = DeptRealmProxy.insertOrUpdate(realm, depptObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.depptIndex, rowIndex, cachedeppt, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.depptIndex, rowIndex);
        }

        long operationListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.operationListIndex, rowIndex);
        LinkView.nativeClear(operationListNativeLinkViewPtr);
        RealmList<Operation> operationListList = ((AgreementRealmProxyInterface) object).realmGet$operationList();
        if (operationListList != null) {
            for (Operation operationListItem : operationListList) {
                Long cacheItemIndexoperationList = cache.get(operationListItem);
                if (cacheItemIndexoperationList == null) {
                    cacheItemIndexoperationList = OperationRealmProxy.insertOrUpdate(realm, operationListItem, cache);
                }
                LinkView.nativeAdd(operationListNativeLinkViewPtr, cacheItemIndexoperationList);
            }
        }

        Table.nativeSetDouble(tableNativePtr, columnInfo.basicRateIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$basicRate(), false);
        String realmGet$creditType = ((AgreementRealmProxyInterface) object).realmGet$creditType();
        if (realmGet$creditType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, realmGet$creditType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, false);
        }
        String realmGet$agreementId = ((AgreementRealmProxyInterface) object).realmGet$agreementId();
        if (realmGet$agreementId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, realmGet$agreementId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, false);
        }
        Number realmGet$isPaid = ((AgreementRealmProxyInterface) object).realmGet$isPaid();
        if (realmGet$isPaid != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.isPaidIndex, rowIndex, realmGet$isPaid.longValue(), false);
        } else {
            // A null isPaid is stored as null explicitly, matching the nullable INTEGER column.
            Table.nativeSetNull(tableNativePtr, columnInfo.isPaidIndex, rowIndex, false);
        }
        String realmGet$replaceName = ((AgreementRealmProxyInterface) object).realmGet$replaceName();
        if (realmGet$replaceName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, realmGet$replaceName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, false);
        }
        String realmGet$formTechnology = ((AgreementRealmProxyInterface) object).realmGet$formTechnology();
        if (realmGet$formTechnology != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, realmGet$formTechnology, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, false);
        }
        String realmGet$agreementState = ((AgreementRealmProxyInterface) object).realmGet$agreementState();
        if (realmGet$agreementState != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, realmGet$agreementState, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, false);
        }
        String realmGet$agreementCloseDate = ((AgreementRealmProxyInterface) object).realmGet$agreementCloseDate();
        if (realmGet$agreementCloseDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, realmGet$agreementCloseDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate; the steps for each object match the single form, and objects
     * already in the cache or managed under the same path are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Agreement.class);
        long tableNativePtr = table.getNativePtr();
        AgreementColumnInfo columnInfo = (AgreementColumnInfo) realm.schema.getColumnInfo(Agreement.class);
        Agreement object = null;
        while (objects.hasNext()) {
            object = (Agreement) objects.next();
            if(!cache.containsKey(object)) {
                // Managed objects from a Realm with the same path are recorded under their
                // existing row index and not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Requisite reqstObj = ((AgreementRealmProxyInterface) object).realmGet$reqst();
                if (reqstObj != null) {
                    Long cachereqst = cache.get(reqstObj);
                    if (cachereqst == null) {
                        cachereqst = RequisiteRealmProxy.insertOrUpdate(realm, reqstObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.reqstIndex, rowIndex, cachereqst, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.reqstIndex, rowIndex);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.creditSumIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$creditSum(), false);
                OutStandingComp out_standing_compObj = ((AgreementRealmProxyInterface) object).realmGet$out_standing_comp();
                if (out_standing_compObj != null) {
                    Long cacheout_standing_comp = cache.get(out_standing_compObj);
                    if (cacheout_standing_comp == null) {
                        cacheout_standing_comp = OutStandingCompRealmProxy.insertOrUpdate(realm, out_standing_compObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.out_standing_compIndex, rowIndex, cacheout_standing_comp, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.out_standing_compIndex, rowIndex);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalPaidIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$totalPaid(), false);
                String realmGet$agreeOpenDate = ((AgreementRealmProxyInterface) object).realmGet$agreeOpenDate();
                if (realmGet$agreeOpenDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, realmGet$agreeOpenDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.agreeOpenDateIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.principalDebtIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$principalDebt(), false);
                String realmGet$planCloseDate = ((AgreementRealmProxyInterface) object).realmGet$planCloseDate();
                if (realmGet$planCloseDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, realmGet$planCloseDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.planCloseDateIndex, rowIndex, false);
                }
                String realmGet$dateMainScreen = ((AgreementRealmProxyInterface) object).realmGet$dateMainScreen();
                if (realmGet$dateMainScreen != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, realmGet$dateMainScreen, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateMainScreenIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.debtBalanceIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$debtBalance(), false);
                String realmGet$creditCurr = ((AgreementRealmProxyInterface) object).realmGet$creditCurr();
                if (realmGet$creditCurr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, realmGet$creditCurr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creditCurrIndex, rowIndex, false);
                }

                long paymentListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.paymentListIndex, rowIndex);
                // Cleared before appending, so the final list holds exactly the source items in
                // order.
                LinkView.nativeClear(paymentListNativeLinkViewPtr);
                RealmList<Payment> paymentListList = ((AgreementRealmProxyInterface) object).realmGet$paymentList();
                if (paymentListList != null) {
                    for (Payment paymentListItem : paymentListList) {
                        Long cacheItemIndexpaymentList = cache.get(paymentListItem);
                        if (cacheItemIndexpaymentList == null) {
                            cacheItemIndexpaymentList = PaymentRealmProxy.insertOrUpdate(realm, paymentListItem, cache);
                        }
                        LinkView.nativeAdd(paymentListNativeLinkViewPtr, cacheItemIndexpaymentList);
                    }
                }

                String realmGet$agreementNum = ((AgreementRealmProxyInterface) object).realmGet$agreementNum();
                if (realmGet$agreementNum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, realmGet$agreementNum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.agreementNumIndex, rowIndex, false);
                }
                Dept depptObj = ((AgreementRealmProxyInterface) object).realmGet$deppt();
                if (depptObj != null) {
                    Long cachedeppt = cache.get(depptObj);
                    if (cachedeppt == null) {
                        cachedeppt = DeptRealmProxy.insertOrUpdate(realm, depptObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.depptIndex, rowIndex, cachedeppt, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.depptIndex, rowIndex);
                }

                long operationListNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.operationListIndex, rowIndex);
                LinkView.nativeClear(operationListNativeLinkViewPtr);
                RealmList<Operation> operationListList = ((AgreementRealmProxyInterface) object).realmGet$operationList();
                if (operationListList != null) {
                    for (Operation operationListItem : operationListList) {
                        Long cacheItemIndexoperationList = cache.get(operationListItem);
                        if (cacheItemIndexoperationList == null) {
                            cacheItemIndexoperationList = OperationRealmProxy.insertOrUpdate(realm, operationListItem, cache);
                        }
                        LinkView.nativeAdd(operationListNativeLinkViewPtr, cacheItemIndexoperationList);
                    }
                }

                Table.nativeSetDouble(tableNativePtr, columnInfo.basicRateIndex, rowIndex, ((AgreementRealmProxyInterface) object).realmGet$basicRate(), false);
                String realmGet$creditType = ((AgreementRealmProxyInterface) object).realmGet$creditType();
                if (realmGet$creditType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, realmGet$creditType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creditTypeIndex, rowIndex, false);
                }
                String realmGet$agreementId = ((AgreementRealmProxyInterface) object).realmGet$agreementId();
                if (realmGet$agreementId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, realmGet$agreementId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.agreementIdIndex, rowIndex, false);
                }
                Number realmGet$isPaid = ((AgreementRealmProxyInterface) object).realmGet$isPaid();
                if (realmGet$isPaid != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.isPaidIndex, rowIndex, realmGet$isPaid.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isPaidIndex, rowIndex, false);
                }
                String realmGet$replaceName = ((AgreementRealmProxyInterface) object).realmGet$replaceName();
                if (realmGet$replaceName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, realmGet$replaceName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.replaceNameIndex, rowIndex, false);
                }
                String realmGet$formTechnology = ((AgreementRealmProxyInterface) object).realmGet$formTechnology();
                if (realmGet$formTechnology != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, realmGet$formTechnology, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.formTechnologyIndex, rowIndex, false);
                }
                String realmGet$agreementState = ((AgreementRealmProxyInterface) object).realmGet$agreementState();
                if (realmGet$agreementState != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, realmGet$agreementState, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.agreementStateIndex, rowIndex, false);
                }
                String realmGet$agreementCloseDate = ((AgreementRealmProxyInterface) object).realmGet$agreementCloseDate();
                if (realmGet$agreementCloseDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, realmGet$agreementCloseDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.agreementCloseDateIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of realmObject, following links and lists down to maxDepth. It
     * returns null when realmObject is null or currentDepth exceeds maxDepth. The cache maps each
     * managed object to its copy together with the shallowest depth at which it was copied.
     */
    public static Agreement createDetachedCopy(Agreement realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Agreement unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Agreement();
            // The cache entry is stored before any field is copied, so a cycle back to this object
            // returns this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy already made at this depth or a shallower one reached at least as many
                // levels, so it is returned unchanged.
                return (Agreement)cachedObject.object;
            }
            // The copy made deeper is reused and refilled from this shallower depth, so more
            // levels get copied. Example: with maxDepth 2, an Agreement first met at depth 2 got
            // null lists; met again at depth 1, the same object is refilled and its lists are
            // copied one level down.
            unmanagedObject = (Agreement)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AgreementRealmProxyInterface unmanagedCopy = (AgreementRealmProxyInterface) unmanagedObject;
        AgreementRealmProxyInterface realmSource = (AgreementRealmProxyInterface) realmObject;

        // Deep copy of reqst
        unmanagedCopy.realmSet$reqst(RequisiteRealmProxy.createDetachedCopy(realmSource.realmGet$reqst(), currentDepth + 1, maxDepth, cache));

        // Deep copy of creditSum
        unmanagedCopy.realmSet$creditSum(realmSource.realmGet$creditSum());

        // Deep copy of out_standing_comp
        unmanagedCopy.realmSet$out_standing_comp(OutStandingCompRealmProxy.createDetachedCopy(realmSource.realmGet$out_standing_comp(), currentDepth + 1, maxDepth, cache));

        // Deep copy of totalPaid
        unmanagedCopy.realmSet$totalPaid(realmSource.realmGet$totalPaid());

        // Deep copy of agreeOpenDate
        unmanagedCopy.realmSet$agreeOpenDate(realmSource.realmGet$agreeOpenDate());

        // Deep copy of principalDebt
        unmanagedCopy.realmSet$principalDebt(realmSource.realmGet$principalDebt());

        // Deep copy of planCloseDate
        unmanagedCopy.realmSet$planCloseDate(realmSource.realmGet$planCloseDate());

        // Deep copy of dateMainScreen
        unmanagedCopy.realmSet$dateMainScreen(realmSource.realmGet$dateMainScreen());

        // Deep copy of debtBalance
        unmanagedCopy.realmSet$debtBalance(realmSource.realmGet$debtBalance());

        // Deep copy of creditCurr
        unmanagedCopy.realmSet$creditCurr(realmSource.realmGet$creditCurr());

        // Deep copy of paymentList
        if (currentDepth == maxDepth) {
            // At the depth limit a list is set to null rather than empty, while object links
            // become null through the nested call's own depth check. Example: maxDepth 0 gives an
            // Agreement with only its plain fields, null links and null lists.
            unmanagedCopy.realmSet$paymentList(null);
        } else {
            // Below the limit currentDepth is less than maxDepth, so nextDepth is at most maxDepth
            // and each item is copied in order rather than returning null.
            RealmList<Payment> managedpaymentListList = realmSource.realmGet$paymentList();
            RealmList<Payment> unmanagedpaymentListList = new RealmList<Payment>();
            unmanagedCopy.realmSet$paymentList(unmanagedpaymentListList);
            int nextDepth = currentDepth + 1;
            int size = managedpaymentListList.size();
            for (int i = 0; i < size; i++) {
                Payment item = PaymentRealmProxy.createDetachedCopy(managedpaymentListList.get(i), nextDepth, maxDepth, cache);
                unmanagedpaymentListList.add(item);
            }
        }

        // Deep copy of agreementNum
        unmanagedCopy.realmSet$agreementNum(realmSource.realmGet$agreementNum());

        // Deep copy of deppt
        unmanagedCopy.realmSet$deppt(DeptRealmProxy.createDetachedCopy(realmSource.realmGet$deppt(), currentDepth + 1, maxDepth, cache));

        // Deep copy of operationList
        if (currentDepth == maxDepth) {
            // The same depth rule as paymentList: null at the limit, otherwise a new unmanaged
            // list of item copies.
            unmanagedCopy.realmSet$operationList(null);
        } else {
            RealmList<Operation> managedoperationListList = realmSource.realmGet$operationList();
            RealmList<Operation> unmanagedoperationListList = new RealmList<Operation>();
            unmanagedCopy.realmSet$operationList(unmanagedoperationListList);
            int nextDepth = currentDepth + 1;
            int size = managedoperationListList.size();
            for (int i = 0; i < size; i++) {
                Operation item = OperationRealmProxy.createDetachedCopy(managedoperationListList.get(i), nextDepth, maxDepth, cache);
                unmanagedoperationListList.add(item);
            }
        }

        // Deep copy of basicRate
        unmanagedCopy.realmSet$basicRate(realmSource.realmGet$basicRate());

        // Deep copy of creditType
        unmanagedCopy.realmSet$creditType(realmSource.realmGet$creditType());

        // Deep copy of agreementId
        unmanagedCopy.realmSet$agreementId(realmSource.realmGet$agreementId());

        // Deep copy of isPaid
        unmanagedCopy.realmSet$isPaid(realmSource.realmGet$isPaid());

        // Deep copy of replaceName
        unmanagedCopy.realmSet$replaceName(realmSource.realmGet$replaceName());

        // Deep copy of formTechnology
        unmanagedCopy.realmSet$formTechnology(realmSource.realmGet$formTechnology());

        // Deep copy of agreementState
        unmanagedCopy.realmSet$agreementState(realmSource.realmGet$agreementState());

        // Deep copy of agreementCloseDate
        unmanagedCopy.realmSet$agreementCloseDate(realmSource.realmGet$agreementCloseDate());

        // The copy is unmanaged: changing it does not touch the Realm row it came from.
        return unmanagedObject;
    }

    /**
     * Returns the proxy state directly; it is null before realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. Field values play no part, so editing fields leaves the hash
     * unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Example: index 5 gives 5; index 4294967299 (2^32
        // + 3) gives 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the exact same class, Realm file path, table name and
     * row index. Field values are not compared, and an unmanaged Agreement never equals a proxy
     * because of the getClass test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgreementRealmProxy aAgreement = (AgreementRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAgreement.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAgreement.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are matched by index only after the path and table agree, so equal indexes in
        // different tables or files do not count.
        if (proxyState.getRow$realm().getIndex() != aAgreement.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
