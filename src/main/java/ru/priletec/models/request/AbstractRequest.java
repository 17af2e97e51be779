/*
 * Empty base type that bounds the typed request parameter classes.
 */
package ru.priletec.models.request;

public class AbstractRequest {

    public AbstractRequest() {
    }
}
