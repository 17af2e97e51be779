/*
 * Checks each server reply's result code and turns failures into exceptions. Because it runs
 * inside an Rx map, a thrown exception reaches subscribers through onError instead of as a value.
 */
package ru.priletec.api;

import ru.priletec.models.exception.AuthorizeException;
import ru.priletec.models.exception.ResponseException;
import ru.priletec.models.response.WrapperResponse;

import rx.functions.Func1;

public class ErrorHandlingFunction implements Func1<WrapperResponse, WrapperResponse> {
    @Override
    public WrapperResponse call(WrapperResponse responseWrapper) {
        // A missing wrapper, body or code becomes a ResponseException with no note and code -1.
        if (responseWrapper == null || responseWrapper.response == null ||
                responseWrapper.response.result == null) {
            throw new ResponseException(null, -1);
        }

        // Code 303 raises AuthorizeException. Any code other than 100, for example 500, raises
        // ResponseException with the server's note and that code. Only 100 passes the reply
        // through unchanged.
        if (responseWrapper.response.result == 303) {
            throw new AuthorizeException();
        } else if (responseWrapper.response.result != 100) {
            throw new ResponseException(responseWrapper.response.result_note,
                    responseWrapper.response.result);
        }
        return responseWrapper;
    }
}
