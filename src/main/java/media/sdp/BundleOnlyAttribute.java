package media.sdp;

/**
 * The bundle-only flag, "a=bundle-only" (RFC 8843): the media is sent only in its BUNDLE group.
 */
public class BundleOnlyAttribute extends FlagAttribute {
    public BundleOnlyAttribute() {
        super(AttributeKind.BundleOnlyAttribute, AttributeScope.Normal);
    }

    public static BundleOnlyAttribute parse(String value) {
        return new BundleOnlyAttribute();
    }
}
