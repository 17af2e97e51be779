/*
 * Describes the untyped JSON request body sent through Gson: an action name plus one flat Params
 * object that can hold every parameter any action uses. Callers fill Params through Builder, whose
 * chained setters each write one field, then assign the result to the public params field, because
 * the constructor takes only the action. WrappedRequest then nests the whole request under a
 * "request" key. Fields never set stay null, and Gson leaves out null fields unless it is
 * configured to serialize nulls.
 */
package ru.priletec.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class ARequest {

    /**
     * Set only by the constructor; there is no setter, so the action is fixed for the life of the
     * request.
     */
    @SerializedName("action")
    @Expose
    private String action;
    /**
     * Public and not set by the constructor, so it stays null until the caller assigns a Params
     * from Builder.build.
     */
    @SerializedName("params")
    @Expose
    public Params params;

    public ARequest(String action) {
        this.action = action;
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        /**
         * Created once in the constructor; every setter writes into this same object instead of
         * making a new one.
         */
        private Params params;

        public Builder() {
            params = new Params();
        }

        public Builder setAccessToken(String access_token) {
            params.access_token = access_token;
            return this;
        }

        public Builder setActcode(String actcode) {
            params.actcode = actcode;
            return this;
        }

        public Builder setGuid(String guid) {
            params.guid = guid;
            return this;
        }

        public Builder setLatitude(String latitude) {
            params.latitude = latitude;
            return this;
        }

        public Builder setLastDate(String last_date) {
            params.last_date = last_date;
            return this;
        }

        public Builder setLongitude(String longitude) {
            params.longitude = longitude;
            return this;
        }

        public Builder setCategory(Integer category) {
            params.category = category;
            return this;
        }

        public Builder setLatitudeA(String latitude_a) {
            params.latitude_a = latitude_a;
            return this;
        }

        public Builder setLongitudeA(String longitude_a) {
            params.longitude_a = longitude_a;
            return this;
        }

        public Builder setLatitudeB(String latitude_b) {
            params.latitude_b = latitude_b;
            return this;
        }

        public Builder setLongitudeB(String longitude_b) {
            params.longitude_b = longitude_b;
            return this;
        }

        public Builder setMsisdn(String msisdn) {
            params.msisdn = msisdn;
            return this;
        }

        public Builder setPids(String pids) {
            params.pids = pids;
            return this;
        }

        /**
         * Takes a primitive int that is boxed into the Integer field, so status cannot be put back
         * to null through the builder.
         */
        public Builder setStatus(int status) {
            params.status = status;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            params.device_id = deviceId;
            return this;
        }

        /**
         * Stores its argument in the ack_token field, which is serialized under the "ack_token"
         * key.
         */
        public Builder setActToken(String ackToken) {
            params.ack_token = ackToken;
            return this;
        }

        public Builder setReplaceName(String replaceName) {
            params.replace_name = replaceName;
            return this;
        }

        public Builder setAgreementId(String agreementId) {
            params.agreement_id = agreementId;
            return this;
        }

        public Builder setEmail(String email) {
            params.email = email;
            return this;
        }

        public Builder setNotifyId(String notifyId) {
            params.id_notify = notifyId;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        /**
         * Returns the builder's own Params, not a copy, so two build calls give the same object
         * and later setter calls still change it; for example, build() followed by setEmail("x")
         * makes the first result's email "x".
         */
        public Params build() {
            return params;
        }

    }

    public static class Params {
        @SerializedName("access_token")
        @Expose
        public String access_token;

        @SerializedName("actcode")
        @Expose
        public String actcode;

        @SerializedName("device_id")
        @Expose
        public String device_id;

        @SerializedName("latitude")
        @Expose
        public String latitude;

        @SerializedName("longitude")
        @Expose
        public String longitude;

        @SerializedName("last_date")
        @Expose
        public String last_date;

        /**
         * Boxed Integer so an unset category stays null and is omitted instead of being sent as 0.
         */
        @SerializedName("category")
        @Expose
        public Integer category;

        @SerializedName("latitude_a")
        @Expose
        public String latitude_a;

        @SerializedName("longitude_a")
        @Expose
        public String longitude_a;

        @SerializedName("latitude_b")
        @Expose
        public String latitude_b;

        @SerializedName("longitude_b")
        @Expose
        public String longitude_b;

        @SerializedName("guid")
        @Expose
        public String guid;
        @SerializedName("msisdn")
        @Expose
        public String msisdn;
        @SerializedName("pids")
        @Expose
        public String pids;
        @SerializedName("status")
        @Expose
        public Integer status;

        @SerializedName("ack_token")
        @Expose
        public String ack_token;

        @SerializedName("replace_name")
        @Expose
        public String replace_name;

        @SerializedName("agreement_id")
        @Expose
        public String agreement_id;

        @SerializedName("email")
        @Expose
        public String email;

        @SerializedName("id_notify")
        @Expose
        public String id_notify;

        @SerializedName("type")
        @Expose
        public String type;

        /**
         * Private, so only code inside ARequest, here Builder, can create a Params instance.
         */
        private Params() {
        }
    }
}
