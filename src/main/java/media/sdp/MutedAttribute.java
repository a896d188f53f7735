package media.sdp;

/**
 * Marks a media description whose track is muted, "a=muted".
 */
public class MutedAttribute extends SdpAttribute {
    public MutedAttribute(boolean muted) {
        super.setAttributeKind(AttributeKind.MutedAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static MutedAttribute parse(String value) {
        return new MutedAttribute(true);
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
