/*
 * Holds a raw attribute name and value under the UnknownAttribute type and emits the value
 * unchanged; the constructor sets no attribute category.
 */
package sdp;

public class UnknownAttribute extends Attribute {
    public UnknownAttribute(String name, String value) {
        this.setName(name);
        this.setValue(value);
        super.setAttributeType(AttributeType.UnknownAttribute);
    }

    @Override
    protected String getAttributeValue() {
        return this.getValue();
    }

    private void setName(String value) {
        this.name = value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    /**
     * The name is stored for callers, but getAttributeValue returns only the value.
     */
    private String name;

    public String getName() {
        return this.name;
    }

    private String value;

    public String getValue() {
        return this.value;
    }
}
