package lanvozo;

/**
 * An open WebSocket that stopped streaming: the close code and the exception that ended it.
 */
public class BinaryArgs {
    private Integer statusCode;

    private Exception exception;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer value) {
        statusCode = value;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception value) {
        exception = value;
    }
}
