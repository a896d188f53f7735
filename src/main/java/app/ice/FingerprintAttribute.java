package app.ice;

import java.util.ArrayList;

import lanvozo.Vd_2;
import lanvozo.Xd_2;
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

    private FingerprintAttribute() {
        setAttributeKind(AttributeKind.IceFingerprintAttribute);
        setAttributeScope(AttributeScope.Transport);
    }

    public FingerprintAttribute(String hashAlgorithm, String fingerprint) {
        this();
        setHashAlgorithm(hashAlgorithm);
        // A fingerprint without separators is split into byte pairs joined by colons.
        if (Xd_2.r(fingerprint, ":") < 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < Xd_2.q(fingerprint); i += 2) {
                arrayList.add(Xd_2.A(fingerprint, i, 2));
            }
            fingerprint = Xd_2.v(":", (String[]) arrayList.toArray(new String[0]));
        }
        setFingerprint(Xd_2.C(fingerprint));
    }

    public static FingerprintAttribute parse(String hashAlgorithm_and_fingerprint) {
        int indexOf = Xd_2.r(hashAlgorithm_and_fingerprint, " ");
        String substring0 = Xd_2.A(hashAlgorithm_and_fingerprint, 0, indexOf);
        hashAlgorithm_and_fingerprint = hashAlgorithm_and_fingerprint.substring(indexOf + 1);
        FingerprintAttribute fingerprintAttribute = new FingerprintAttribute();
        fingerprintAttribute.setHashAlgorithm(substring0);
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
        Vd_2.b(stringBuilder, getHashAlgorithm());
        Vd_2.b(stringBuilder, " ");
        Vd_2.b(stringBuilder, getFingerprint());
        return stringBuilder.toString();
    }
}
