/*
 * Nests an ARequest under a top-level "request" key, so Gson writes {"request": {"action": ...,
 * "params": ...}}.
 */
package ru.priletec.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class WrappedRequest {

    @Expose
    @SerializedName("request")
    public ARequest request;

    public WrappedRequest(ARequest request) {
        this.request = request;
    }
}
