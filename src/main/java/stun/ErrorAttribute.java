/*
 * Holds an error a STUN server answered with: a fixed error type and a reason that can be
 * replaced. getCode and getErrorType return the same field.
 */
package stun;

import fm.lanvozo.ErrorCode;

/**
 * An error a STUN server answered with: its type and reason.
 */
public class ErrorAttribute {

    private final ErrorCode errorType;
    private String reason;

    public ErrorAttribute(ErrorCode errorType, String reason) {
        this.errorType = errorType;
        this.reason = reason;
    }

    public ErrorCode getErrorType() {
        return errorType;
    }

    public ErrorCode getCode() {
        return errorType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        reason = value;
    }

    public String getDescription() {
        // A null reason leaves the type followed by a single space; otherwise the reason is
        // trimmed.
        return errorType + " " + (reason == null ? "" : reason.trim());
    }

    public String describe() {
        return getDescription();
    }
}
