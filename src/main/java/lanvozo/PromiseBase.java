package lanvozo;

/**
 * The state of a promise and the value or error it settled with.
 */
public abstract class PromiseBase<T> {
    private PromiseState state = PromiseState.Pending;
    private T value;
    private Exception error;

    public PromiseState getState() {
        return state;
    }

    protected void setState(PromiseState value) {
        state = value;
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
    }

    public Exception getError() {
        return error;
    }

    protected void setError(Exception value) {
        error = value;
    }
}
