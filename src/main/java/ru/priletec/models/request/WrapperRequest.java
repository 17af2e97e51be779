/*
 * Typed version of WrappedRequest: builds a BaseRequest from the action and params and nests it
 * under a top-level "request" key for Gson.
 */
package ru.priletec.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "unused"})
public class WrapperRequest<ParamType extends AbstractRequest> {

    @Expose
    @SerializedName("request")
    BaseRequest<ParamType> request;

    public WrapperRequest(String action, ParamType params) {
        request = new BaseRequest<>(action, params);
    }

}
