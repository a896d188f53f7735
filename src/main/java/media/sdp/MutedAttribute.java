package media.sdp;

/**
 * Marks a media description whose track is muted, "a=muted".
 */
public class MutedAttribute extends FlagAttribute {
    public MutedAttribute(boolean muted) {
        super(AttributeKind.MutedAttribute, AttributeScope.Normal);
    }

    public static MutedAttribute parse(String value) {
        return new MutedAttribute(true);
    }
}
