/*
 * Pairs an error code with an exception; the constructor sets both as given, either may be null,
 * and no setter changes them.
 */
package lanvozo;

/**
 * The result of a connect (ConnectionInfo, MessageTransport).
 */
public class ConnectResult {
    private fm.lanvozo.ErrorCode code;
    private Exception exception;

    public ConnectResult(fm.lanvozo.ErrorCode code, Exception exception) {
        this.code = code;
        this.exception = exception;
    }

    public fm.lanvozo.ErrorCode getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}
