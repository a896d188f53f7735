/*
 * Keeps a setup attribute's role as given and writes it back unchanged; it is tagged with the
 * SetupAttribute kind and Transport scope, and parse accepts any value.
 */
package media.sdp;

/**
 * The DTLS setup role, "a=setup:actpass|active|passive|holdconn" (RFC 4145, RFC 8842).
 */
public class SetupAttribute extends SdpAttribute {
    private String setup;

    public SetupAttribute(String setup) {
        this.setup = setup;
        super.setAttributeKind(AttributeKind.SetupAttribute);
        super.setAttributeScope(AttributeScope.Transport);
    }

    public static SetupAttribute parse(String value) {
        return new SetupAttribute(value);
    }

    @Override
    protected String formatValue() {
        return setup;
    }
}
