/*
 * Valueless SDP attribute of the ice-lite kind with normal scope: parse ignores its input and
 * formatValue returns null.
 */
package app.ice;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IceLiteAttribute extends SdpAttribute {
    public IceLiteAttribute() {
        setAttributeKind(AttributeKind.IceLiteAttribute);
        setAttributeScope(AttributeScope.Normal);
    }

    public static IceLiteAttribute parse(String value) {
        return new IceLiteAttribute();
    }

    @Override
    protected String formatValue() {
        return null;
    }
}
