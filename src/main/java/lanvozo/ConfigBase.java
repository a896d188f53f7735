package lanvozo;

/**
 * The base of a media configuration that is measured by one size (an audio format's clock rate).
 * T is the concrete subclass.
 */
public abstract class ConfigBase<T extends ConfigBase<T>> {
    private final int size;

    protected ConfigBase(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
