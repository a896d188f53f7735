package fm.lanvozo;

/**
 * A value that may be absent.
 */
public abstract class OptionalBase<T> {

    protected T value;

    public boolean hasValue() {
        return value != null;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
