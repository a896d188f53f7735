/*
 * Holds the exception of a failed connect; it stays null until setException is called.
 */
package lanvozo;

/**
 * A connect failed.
 */
public class ConnectFailureArgs extends HolderBase {
    private Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception value) {
        exception = value;
    }
}
