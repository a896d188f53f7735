/*
 * SDP setup attribute in the transport category that stores its value verbatim; parse wraps the
 * raw text without validation, and getAttributeValue returns it unchanged.
 */
package sdp;

public class SetupLine extends Attribute {
    private String value;

    public SetupLine(String value) {
        super.setAttributeType(AttributeType.SetupAttribute);

        this.setValue(value);

        super.setAttributeCategory(AttributeCategory.Transport);
    }

    private void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String getAttributeValue() {
        return this.getValue();
    }

    public String getValue() {
        return this.value;
    }

    public static SetupLine parse(String value) {
        return new SetupLine(value);
    }
}
