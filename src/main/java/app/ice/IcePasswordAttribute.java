/*
 * Transport-scoped SDP attribute holding an ICE password whose length must be 22 to 256
 * characters. The no-argument constructor generates one from a fresh GUID with hyphens stripped,
 * parse wraps an incoming value through the same length check, and formatValue returns the stored
 * password unchanged.
 */
package app.ice;

import fm.lanvozo.Guid;

import lanvozo.StringUtil;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IcePasswordAttribute extends SdpAttribute {
    private String password;

    public String getPassword() {
        return this.password;
    }

    public static IcePasswordAttribute parse(String password) {
        return new IcePasswordAttribute(password);
    }

    public static String generatePassword() {
        return Guid.newGuid().toString().replace("-", "");
    }

    private void setPassword(String value) {
        this.password = value;
    }

    public IcePasswordAttribute() {
        this(generatePassword());
    }

    public IcePasswordAttribute(String passwordStr) {
        setAttributeKind(AttributeKind.IcePasswordAttribute);
        // Bounds are inclusive: lengths 22 and 256 pass, while 21 or 257 throw a RuntimeException
        // wrapping an Exception before the password or scope is set.
        if (StringUtil.length(passwordStr) < 22 || StringUtil.length(passwordStr) > 256) {
            throw new RuntimeException(new Exception("password must be at least 22 characters long up to 256 characters."));
        }
        setPassword(passwordStr);
        setAttributeScope(AttributeScope.Transport);
    }

    @Override
    protected String formatValue() {
        return getPassword();
    }
}
