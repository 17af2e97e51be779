/*
 * Gson model of the JSON reply envelope: the top-level "response" key holds a Body whose fields
 * cover every kind of reply the client parses. Any single reply fills only some of these fields
 * and leaves the rest null. Body carries the result code and note, identity values, credit
 * agreements, campaigns, notifications, commands and locations, plus a nested Data object with
 * tokens, a timestamp and messages.
 */
package ru.priletec.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.priletec.models.IFreeMessage;
import ru.priletec.models.realm.CampaignNotification;
import ru.priletec.models.realm.Notification;
import ru.priletec.models.realm.SmsCommand;
import ru.priletec.utils.data.LocationInfo;
import ru.priletec.utils.data.cdata.Agreement;

public class WrapperResponse {

    @Expose
    @SerializedName("response")
    public Body response;

    public static class Body {
        @Expose
        @SerializedName("short_number")
        public String short_number;
        @Expose
        @SerializedName("email")
        public String email;
        @Expose
        @SerializedName("agreements")
        public ArrayList<Agreement> agreements;
        @Expose
        @SerializedName("data")
        public Data data;
        @Expose
        @SerializedName("guid")
        public String guid;
        @Expose
        @SerializedName("locations")
        public List<RealmString> locations;
        @Expose
        @SerializedName("branches")
        public ArrayList<LocationInfo> branches;
        /**
         * Boxed, so a reply without "result" leaves it null, and unboxing it to int then throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("result")
        public Integer result;
        @Expose
        @SerializedName("signature")
        public String signature;
        @Expose
        @SerializedName("result_note")
        public String result_note;
        @Expose
        @SerializedName("campaign")
        public ArrayList<CampaignNotification> campaign;
        @Expose
        @SerializedName("notifies")
        public ArrayList<Notification> notifies;
        @Expose
        @SerializedName("commands")
        public ArrayList<SmsCommand> commands;

        /**
         * Token and message part of the reply; timestamp and expires_in are Long and stay null
         * when absent.
         */
        public static class Data {
            @Expose
            @SerializedName("timestamp")
            public Long timestamp;
            @Expose
            @SerializedName("access_token")
            public String access_token;
            @Expose
            @SerializedName("ack_token")
            public String ack_token;
            @Expose
            @SerializedName("expires_in")
            public Long expires_in;
            /**
             * The element type is the interface IFreeMessage, so reading a non-empty array needs a
             * type adapter for it registered with Gson, because Gson cannot create interface
             * instances by itself.
             */
            @Expose
            @SerializedName("messages")
            public ArrayList<IFreeMessage> messages;
        }
    }
}
