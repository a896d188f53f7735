/*
 * Wraps a string trimmed of surrounding whitespace at construction, and passes null through
 * unchanged.
 */
package sdp;

class StringValue {
    public StringValue(String value) {
        this.setValue(value != null ? value.trim() : value);
    }

    private void setValue(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return this.value;
    }
}
