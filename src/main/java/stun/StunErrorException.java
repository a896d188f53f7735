package stun;

import fm.lanvozo.ErrorCode;

/**
 * An error a STUN or TURN server answered with: its code and message.
 */
public class StunErrorException extends Exception {

    private final ErrorCode errorCode;
    private String errorMessage;

    public StunErrorException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String value) {
        errorMessage = value;
    }

    /**
     * The code and the message.
     */
    public String getDescription() {
        return errorCode + " " + (errorMessage == null ? "" : errorMessage.trim());
    }

    public String describe() {
        return getDescription();
    }

    @Override
    public String getMessage() {
        return getDescription();
    }
}
