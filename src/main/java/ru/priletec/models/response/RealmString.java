package ru.priletec.models.response;

import io.realm.RealmObject;

/**
 * One string of a list that the server sends as plain strings.
 */
public class RealmString extends RealmObject {
    private String value;

    /**
     * Realm needs this empty constructor to create instances.
     */
    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
