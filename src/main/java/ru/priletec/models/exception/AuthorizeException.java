/*
 * Unchecked exception for a lost authorization; the no-argument form supplies a fixed message.
 */
package ru.priletec.models.exception;

public class AuthorizeException extends RuntimeException {
    public AuthorizeException(String message) {
        super(message);
    }

    public AuthorizeException() {
        super("user lost auth code");
    }
}
