/*
 * Typed request parameters holding a single string, sent under the JSON key "string" and fixed at
 * construction because there is no setter.
 */
package ru.priletec.models.request.pay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.priletec.models.request.AbstractRequest;

public class SignatureRequest extends AbstractRequest {

    @SerializedName("string")
    @Expose
    private String string;

    public SignatureRequest(String string) {
        this.string = string;
    }
}
