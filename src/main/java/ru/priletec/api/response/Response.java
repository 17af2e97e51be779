/*
 * Holds a server reply as plain public fields: the outer object's response field carries a Body.
 * Body mixes fields used by different actions, and none of them is initialised, so any field the
 * reply does not carry stays null. Callers should check result and each field they read.
 */
package ru.priletec.api.response;

import java.util.ArrayList;

import ru.priletec.models.IFreeMessage;
import ru.priletec.utils.data.NearbyLocation;
import ru.priletec.utils.data.Notification;
import ru.priletec.utils.data.SmsCommand;
import ru.priletec.utils.data.cdata.Agreement;

public class Response {

    public Body response;

    public static class Body {

        public Integer result;

        public String result_note;

        public String contact_id;

        public ArrayList<Agreement> agreements;

        public ArrayList<Notification> notifies;

        public ArrayList<Notification> campaign;

        public String guid;

        public Data data;

        public ArrayList<NearbyLocation> branches;

        public ArrayList<SmsCommand> commands;

        public ArrayList<String> locations;

        public String comment;

        public String signature;

        public String email;

        public String short_number;

        /**
         * A nested object, so token values and messages sit one level below Body rather than in
         * it.
         */
        public static class Data {

            public String access_token;

            public Long timestamp;

            public Long expires_in;

            public String ack_token;

            public ArrayList<IFreeMessage> messages;
        }
    }
}
