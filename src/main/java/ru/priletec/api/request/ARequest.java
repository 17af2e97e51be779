/*
 * Describes one API call as an action name plus a set of optional string parameters. A caller
 * passes one ACTION__ constant to the constructor, fills a Params object through the Builder's
 * chained setters, and assigns the result of build to the public params field, because the
 * constructor leaves params null. Parameters that are never set stay null, except last_date, which
 * starts with a fixed default.
 */
package ru.priletec.api.request;

public class ARequest {

    /**
     * Each ACTION__ constant pairs a readable name with the action string that the constructor
     * stores in the request.
     */
    public static final String ACTION__CONFIRM_CODE = "msisdn_confirm";

    public static final String ACTION__GET_GUID = "msisdn_activate";

    public static final String ACTION__GET_CREDITS = "auth";

    public static final String ACTION__GET_NOTIFICATIONS = "get_notifies";

    public static final String ACTION__GET_NEARBY_LOCATIONS = "get_branches_bank";

    public static final String ACTION__GET_LOCATION_INFO = "get_branch_bank_info";

    public static final String ACTION__GET_SMS_COMMANDS = "get_command_list";

    public static final String ACTION__GET_AREA_LOCATIONS = "get_area_branches_bank";

    public static final String ACTION__UPDATE_AGREEMENT_NAME = "update_client_agreement_name";

    public static final String ACTION__GET_SIGNATURE = "get_signature";

    public static final String ACTION__SEND_PAPERLESS = "send_paperless";

    public static final String ACTION__GET_PUSH_TOKEN = "get_push_token";

    public static final String ACTION__SET_PUSH = "set_push";

    public static final String ACTION__GET_PIN = "get_map_pin";

    public static final String ACTION__SET_READ_PUSH_PACKET = "set_read_push_packet";

    public static final String ACTION__GET_PUSH_PACKET = "get_push_packet";

    /**
     * Private and set only in the constructor, so the action cannot change once the request
     * exists.
     */
    private String action;

    /**
     * Null until the caller assigns a built Params. Params is a private type, so outside code can
     * only get one from Builder.build.
     */
    public Params params;

    public ARequest(String action) {
        this.action= action;
    }

    // Field names are the keys of the request parameters sent to the server
    private static class Params {
        public String msisdn;
        public String actcode;
        public String agreement_id;
        public String pin;
        public String guid;
        /**
         * Pre-filled default, so last_date has a value even if setLastDate is never called.
         */
        public String last_date = "2014-09-01 00:00:00";
        public String pids;
        public String longitude;
        public String latitude;
        public String longitude_a;
        public String latitude_a;
        public String longitude_b;
        public String latitude_b;
        public String access_token;
        public String string;
        public String replace_name;
        public String size;
        /**
         * Integer rather than int, so it stays null unless setStatus is called. That setter takes
         * an int and boxes it.
         */
        public Integer status;
        public String device_id;
        public String ack_token;
        public String email;
    }

    /**
     * Each setter writes one Params field and returns the same Builder, so calls can chain. A
     * second call for the same field overwrites the first value.
     */
    public static class Builder {
        private Params params = new Params();

        public Builder setAccessToken(String accessToken) {
            params.access_token = accessToken;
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

        public Builder setPin(String pin) {
            params.pin = pin;
            return this;
        }

        public Builder setSize(String size) {
            params.size = size;
            return this;
        }

        public Builder setString(String string) {
            params.string = string;
            return this;
        }

        public Builder setStatus(int status) {
            params.status = status;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            params.device_id = deviceId;
            return this;
        }

        /**
         * Despite the method's name, this setter fills ack_token.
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

        /**
         * Returns the builder's own Params instance without copying it. Setters called after build
         * still change the returned object, and two build calls return the same object.
         */
        public Params build() {
            return params;
        }
    }
}
