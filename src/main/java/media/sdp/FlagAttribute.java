package media.sdp;

/**
 * An attribute that is a flag with no value, "a=name" (bundle-only, muted, rtcp-mux).
 */
public abstract class FlagAttribute extends SdpAttribute {
    protected FlagAttribute(AttributeKind kind, AttributeScope scope) {
        super.setAttributeKind(kind);
        super.setAttributeScope(scope);
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
