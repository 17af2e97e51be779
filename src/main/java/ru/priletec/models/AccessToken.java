/*
 * Keeps a push access token together with its timestamp, lifetime and push token as Serializable
 * fields with getters and setters. The boxed fields stay null until set, and setExpiresIn takes a
 * primitive long, so the lifetime cannot be set back to null.
 */
package ru.priletec.models;

import java.io.Serializable;

/**
 * The push service's access token as the old Settings file kept it.
 */
public class AccessToken implements Serializable {
    private Long timestamp;
    private String accessToken;
    private Long expiresIn;
    private String pushToken;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
