package media.sdp;

/**
 * An attribute this package has no type for ("a=msid:...", "a=extmap-allow-mixed"): kept by its
 * name and value so that it is written back as it came.
 */
public class UnknownAttribute extends SdpAttribute {
    private String name;
    private String value;

    public UnknownAttribute(String name, String value) {
        this.name = name;
        this.value = value;
        super.setAttributeKind(AttributeKind.UnknownAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    @Override
    protected String lineName() {
        return name;
    }

    @Override
    protected String formatValue() {
        return value;
    }
}
