/*
 * Nests one ARequest under an outer field named request.
 */
package ru.priletec.api.request;

public class WrappedRequest {

    public ARequest request;

    public WrappedRequest(ARequest request) {
        this.request = request;
    }
}
