/*
 * Carries an exception together with a ConnectionOptions value and a Receiver value, so error
 * handlers get that context alongside the exception.
 */
package fm.lanvozo;

public class ErrorContext extends BindingBase {
    private Exception exception;

    public Exception getException() {
        return this.exception;
    }

    public void setException(Exception value) {
        this.exception = value;
    }

    private ConnectionOptions state;

    public void setState(ConnectionOptions value) {
        this.state = value;
    }

    /**
     * In the shown code, status and state are only written, never read back.
     */
    private Receiver status;

    public void setStatus(Receiver value) {
        this.status = value;
    }

}
