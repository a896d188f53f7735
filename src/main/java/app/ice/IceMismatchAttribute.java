/*
 * Valueless SDP attribute of the ice-mismatch kind with normal scope: parse ignores its input and
 * formatValue returns null.
 */
package app.ice;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IceMismatchAttribute extends SdpAttribute {
    public IceMismatchAttribute() {
        setAttributeKind(AttributeKind.IceMismatchAttribute);
        setAttributeScope(AttributeScope.Normal);
    }

    public static IceMismatchAttribute parse(String value) {
        return new IceMismatchAttribute();
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
