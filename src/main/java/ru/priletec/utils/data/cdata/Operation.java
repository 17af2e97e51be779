/*
 * Holds one operation of an agreement as Gson maps it from JSON and Realm stores it. It is reached
 * through Agreement.operationList. The date stays a raw string.
 */
package ru.priletec.utils.data.cdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Operation extends RealmObject implements Serializable {
    static final long serialVersionUID = 4646754179972601955L;

    @Expose
    @SerializedName("oper_sum_curr")
    public double operSumCurr;

    @Expose
    @SerializedName("oper_date")
    public String operdate;

    @Expose
    @SerializedName("corr_account")
    public String corrAccount;

    @Expose
    @SerializedName("operation")
    public String operation;
}
