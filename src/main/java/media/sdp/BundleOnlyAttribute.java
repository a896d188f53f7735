package media.sdp;

/**
 * The bundle-only flag, "a=bundle-only" (RFC 8843): the media is sent only in its BUNDLE group.
 */
public class BundleOnlyAttribute extends SdpAttribute {
    public BundleOnlyAttribute() {
        super.setAttributeKind(AttributeKind.BundleOnlyAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    public static BundleOnlyAttribute parse(String value) {
        return new BundleOnlyAttribute();
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
