package fm.lanvozo;

/**
 * The setters are package-private and no getters are declared, so only code in fm.lanvozo can
 * fill these fields.
 */
public class PayloadHolder {
    public PayloadHolder() {
    }

    void setData(byte[] value) {
        this.data = value;
    }

    void setName(String value) {
        this.name = value;
    }

    void setValue(Object value) {
        this.value = value;
    }

    private byte[] data;

    private String name;

    private Object value;
}
