/*
 * Transport-scoped SDP attribute holding an ICE username fragment of 4 to 256 characters; the
 * no-argument constructor generates one, parse wraps an incoming value through the same length
 * check, and formatValue returns it unchanged.
 */
package app.ice;

import fm.lanvozo.Guid;

import lanvozo.StringUtil;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IceUfragAttribute extends SdpAttribute {
    private String ufrag;

    public String getUfrag() {
        return this.ufrag;
    }

    public static IceUfragAttribute parse(String ufrag) {
        return new IceUfragAttribute(ufrag);
    }

    public static String generateUfrag() {
        // Takes the first eight characters of the hyphen-free GUID text, twice the four-character
        // minimum the constructor enforces.
        return StringUtil.substring(Guid.newGuid().toString().replace("-", ""), 0, 8);
    }

    private void setUfrag(String value) {
        this.ufrag = value;
    }

    public IceUfragAttribute() {
        this(generateUfrag());
    }

    public IceUfragAttribute(String ufragStr) {
        setAttributeKind(AttributeKind.IceUfragAttribute);
        // Bounds are inclusive: lengths 4 and 256 pass, while 3 or 257 throw a RuntimeException
        // before the scope or value is set.
        if (StringUtil.length(ufragStr) < 4 || StringUtil.length(ufragStr) > 256) {
            throw new RuntimeException(new Exception("ufrag must be at least 4 characters long up to 256 characters."));
        }
        setAttributeScope(AttributeScope.Transport);
        setUfrag(ufragStr);
    }

    @Override
    protected String formatValue() {
        return getUfrag();
    }
}
