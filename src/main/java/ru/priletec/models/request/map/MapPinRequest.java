/*
 * Typed request parameters holding a pin and a size, serialized as "pin" and "size"; both are
 * boxed, so either can be null and then left out by Gson.
 */
package ru.priletec.models.request.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.priletec.models.request.AbstractRequest;

public class MapPinRequest extends AbstractRequest {

    @SerializedName("pin")
    @Expose
    private Integer pin;

    @SerializedName("size")
    @Expose
    private Integer size;

    public MapPinRequest(Integer pin, Integer size) {
        this.pin = pin;
        this.size = size;
    }
}
