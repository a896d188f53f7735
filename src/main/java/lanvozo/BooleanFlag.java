/*
 * Holds one mutable boolean, and the constructor sets it through the package-private setter.
 */
package lanvozo;

class BooleanFlag {
    private boolean flag;

    public boolean getFlag() {
        return this.flag;
    }

    public BooleanFlag(boolean value) {
        this.setFlag(value);
    }

    void setFlag(boolean value) {
        this.flag = value;
    }
}
