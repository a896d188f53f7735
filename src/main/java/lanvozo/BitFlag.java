package lanvozo;

/**
 * A mutable boolean, filled in by the ASN.1 elements' header getters.
 */
class BitFlag {
    private boolean value;

    public BitFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public void set(boolean value) {
        this.value = value;
    }
}
