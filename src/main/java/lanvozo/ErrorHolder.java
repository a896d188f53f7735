/*
 * Holds an exception; only code in the same package can set it.
 */
package lanvozo;

public class ErrorHolder extends HolderBase {
    private Exception exception;

    public ErrorHolder() {
    }

    public Exception getException() {
        return exception;
    }

    /* package */ void setException(Exception value) {
        exception = value;
    }
}
