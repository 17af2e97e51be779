/*
 * Typed JSON request body: an action name plus a parameter object whose type must extend
 * AbstractRequest, both fixed by the two-argument constructor.
 */
package ru.priletec.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseRequest<ParamType extends AbstractRequest> {

    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("params")
    @Expose
    private ParamType params;

    /**
     * Throws on every call, so no instance can exist without an action and params.
     */
    public BaseRequest() {
        throw new RuntimeException("where is action and params???");
    }

    public BaseRequest(String action, ParamType params) {
        this.action = action;
        this.params = params;
    }

}
