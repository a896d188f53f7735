/*
 * Models the SDP tool attribute by storing a non-null tool string and emitting it unchanged as the
 * attribute value.
 */
package sdp;

/**
 * SDP attribute carrying a tool description.
 */
public class ToolAttribute extends Attribute {
    public ToolAttribute(String value) {
        super.setAttributeType(AttributeType.ToolAttribute);

        // A null tool throws a RuntimeException wrapping an Exception, after the attribute type
        // has already been set on the half-built object.
        if (value == null)
            throw new RuntimeException(new Exception("tool cannot be null."));
        this.setTool(value);

        super.setAttributeCategory(AttributeCategory.Normal);
    }

    public static ToolAttribute create(String value) {
        return new ToolAttribute(value);
    }

    @Override
    protected String getAttributeValue() {
        return this.getTool();
    }

    private void setTool(String value) {
        this.tool = value;
    }

    private String tool;

    /**
     * The tool.
     */
    public String getTool() {
        return this.tool;
    }
}
