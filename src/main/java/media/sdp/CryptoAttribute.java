/*
 * Holds an SDES crypto line as its tag, suite, key parameters and optional session parameters, and
 * rebuilds the same space-separated text from them. It is marked with transport scope.
 */
package media.sdp;

import lanvozo.StringUtil;

/**
 * The SDES crypto attribute, "a=crypto:tag crypto-suite key-params [session-params]" (RFC 4568).
 */
public class CryptoAttribute extends SdpAttribute {
    private int tag;
    private String cryptoSuite;
    private String keyParameters;
    private String sessionParameters;

    public CryptoAttribute(int tag, String cryptoSuite, String keyParameters, String sessionParameters) {
        this.tag = tag;
        this.cryptoSuite = cryptoSuite;
        this.keyParameters = keyParameters;
        this.sessionParameters = sessionParameters;
        super.setAttributeKind(AttributeKind.CryptoAttribute);
        super.setAttributeScope(AttributeScope.Transport);
    }

    public static CryptoAttribute parse(String value) {
        // Example: "1 AES_CM_128_HMAC_SHA1_80 inline:..." gives tag 1 and no session parameters.
        String[] parts = StringUtil.split(value.trim(), new char[]{' '});
        if (parts.length < 3) {
            throw new RuntimeException(new Exception("Crypto attribute needs a tag, a crypto suite and key parameters."));
        }
        // Every part after the third is joined back with single spaces, so "UNENCRYPTED_SRTP
        // FEC_ORDER=FEC_SRTP" stays one session-parameters string; with exactly three parts it is
        // null.
        String sessionParameters = parts.length > 3 ? String.join(" ", java.util.Arrays.copyOfRange(parts, 3, parts.length)) : null;
        // A tag that is not a decimal integer makes Integer.parseInt throw.
        return new CryptoAttribute(Integer.parseInt(parts[0]), parts[1], parts[2], sessionParameters);
    }

    @Override
    protected String formatValue() {
        String value = tag + " " + cryptoSuite + " " + keyParameters;
        // Null session parameters add no trailing space, so a three-part line prints back as three
        // parts.
        return sessionParameters == null ? value : value + " " + sessionParameters;
    }
}
