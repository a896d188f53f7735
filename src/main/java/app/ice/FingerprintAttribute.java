/*
 * Models the transport-scoped SDP fingerprint attribute as a hash algorithm name plus a
 * fingerprint string. The public constructor normalizes a bare digest into colon-separated
 * uppercase pairs, while parse splits the raw attribute value at its first space and keeps the
 * fingerprint text exactly as given. formatValue writes the two parts back joined by a single
 * space.
 */
package app.ice;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;

import java.util.ArrayList;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class FingerprintAttribute extends SdpAttribute {
    private String fingerprint;
    private String hashAlgorithm;

    public String getFingerprint() {
        return this.fingerprint;
    }

    public String getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    /**
     * Shared by both creation paths, so every instance carries the fingerprint kind and transport
     * scope before its fields are set.
     */
    private FingerprintAttribute() {
        setAttributeKind(AttributeKind.IceFingerprintAttribute);
        setAttributeScope(AttributeScope.Transport);
    }

    public FingerprintAttribute(String hashAlgorithm, String fingerprint) {
        this();
        setHashAlgorithm(hashAlgorithm);
        // A fingerprint without separators is split into byte pairs joined by colons.
        if (StringUtil.indexOf(fingerprint, ":") < 0) {
            ArrayList arrayList = new ArrayList();
            // For "ab12cd" the loop takes substrings starting at offsets 0, 2 and 4, which join to
            // "ab:12:cd" and become "AB:12:CD" after upper-casing below.
            for (int i = 0; i < StringUtil.length(fingerprint); i += 2) {
                arrayList.add(StringUtil.substring(fingerprint, i, 2));
            }
            fingerprint = String.join(":", (String[]) arrayList.toArray(new String[0]));
        }
        // Upper-casing runs whether or not colons were inserted, so an already colon-separated
        // input is also normalized to uppercase.
        setFingerprint(StringUtil.toUpper(fingerprint));
    }

    public static FingerprintAttribute parse(String hashAlgorithm_and_fingerprint) {
        int indexOf = StringUtil.indexOf(hashAlgorithm_and_fingerprint, " ");
        // Text before the first space becomes the algorithm and the rest the fingerprint, so
        // "sha-256 ab:cd" gives "sha-256" and "ab:cd"; unlike the public constructor, this path
        // neither inserts colons nor changes case.
        String hashAlgorithm = StringUtil.substring(hashAlgorithm_and_fingerprint, 0, indexOf);
        hashAlgorithm_and_fingerprint = hashAlgorithm_and_fingerprint.substring(indexOf + 1);
        FingerprintAttribute fingerprintAttribute = new FingerprintAttribute();
        fingerprintAttribute.setHashAlgorithm(hashAlgorithm);
        fingerprintAttribute.setFingerprint(hashAlgorithm_and_fingerprint);
        return fingerprintAttribute;
    }

    private void setFingerprint(String value) {
        this.fingerprint = value;
    }

    private void setHashAlgorithm(String value) {
        this.hashAlgorithm = value;
    }

    @Override
    protected String formatValue() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilders.appendString(stringBuilder, getHashAlgorithm());
        StringBuilders.appendString(stringBuilder, " ");
        StringBuilders.appendString(stringBuilder, getFingerprint());
        return stringBuilder.toString();
    }
}
