package lanvozo;

/**
 * The outcome of opening a WebSocket: the HTTP status code of the upgrade and the exception when
 * it failed (null when the socket opened).
 */
public class ConnectFailedEvent {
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
