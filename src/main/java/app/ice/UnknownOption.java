/*
 * Option of Unknown type that keeps the original token and returns it from toString, so an
 * unrecognized option is written back as it was parsed.
 */
package app.ice;

public class UnknownOption extends IceOption {
    private String value;

    public String getValue() {
        return this.value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public UnknownOption(String value) {
        setType(IceOptionType.Unknown);
        setValue(value);
    }

    public String toString() {
        return getValue();
    }
}
