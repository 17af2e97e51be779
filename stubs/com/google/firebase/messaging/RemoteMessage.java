/* Stand-in for Firebase's RemoteMessage (Firebase's servers can't be reached): a push message's fields. */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String from, String messageId, Map<String, String> data) {
        this.from = from;
        this.messageId = messageId;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getTo() {
        return null;
    }

    /**
     * Always null here, where Firebase gives the message's notification when one was sent.
     */
    public Object getNotification() {
        return null;
    }
}
