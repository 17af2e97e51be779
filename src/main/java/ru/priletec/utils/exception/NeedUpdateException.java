/*
 * A checked exception, so callers must catch or declare it. Its four constructors pass the message
 * and cause unchanged to Exception.
 */
package ru.priletec.utils.exception;

public class NeedUpdateException extends Exception {

    public NeedUpdateException() {
        super();
    }

    public NeedUpdateException(String detail) {
        super(detail);
    }

    public NeedUpdateException(String detail, Throwable cause) {
        super(detail, cause);
    }

    public NeedUpdateException(Throwable cause) {
        super(cause);
    }

}
