/*
 * Unchecked exception that carries a server result note as its message and an integer result code,
 * which callers compare against the constants below.
 */
package ru.priletec.models.exception;

public class ResponseException extends RuntimeException {

    public static final int RESULT_CODE_SUCCESS = 100;
    public static final int RESULT_CODE_WRONG_MSISDN = 301;
    public static final int RESULT_CODE_WRONG_ACTIVATION = 302;
    public static final int RESULT_CODE_WRONG_GUID = 303;
    public static final int RESULT_CODE_BANK_REJECTED_GUID_FORMING = 305;
    public static final int RESULT_CODE_INCORRECT_SERVER = -1;


    private final int code;

    /**
     * Unboxes result, so a null code throws NullPointerException during construction.
     */
    public ResponseException(String result_note, Integer result) {
        super(result_note);
        code = result;
    }

    public @Override
    String getMessage() {
        return super.getMessage();
    }

    public int getCode() {
        return code;
    }
}
