package lanvozo;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.util.BigIntegers;

/**
 * An RSA public key (RFC 8017 A.1.1): SEQUENCE { modulus INTEGER, publicExponent INTEGER }, each
 * held as unsigned big-endian bytes.
 */
class RsaKeys {
    private byte[] modulus;
    private byte[] exponent;

    public RsaKeys(byte[] modulus, byte[] exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public byte[] getModulus() {
        return modulus;
    }

    public byte[] getExponent() {
        return exponent;
    }

    /**
     * Returns null unless the element is a sequence of at least two integers. IntegerValue keeps
     * only a long, so each integer is read again from the bytes it was decoded from.
     */
    public static RsaKeys parse(Asn1Element element) {
        ElementList list = ObjectUtil.castOrNull(element, ElementList.class);
        if (list == null || ArrayUtil2.length(list.getElements()) < 2 || !(list.getElements()[0] instanceof IntegerValue) || !(list.getElements()[1] instanceof IntegerValue)) {
            return null;
        }
        return new RsaKeys(readUnsigned(list.getElements()[0]), readUnsigned(list.getElements()[1]));
    }

    private static byte[] readUnsigned(Asn1Element integer) {
        byte[] encoded = integer.getRawValue() == null ? integer.getEncoded() : integer.getRawValue().toByteArray();
        return BigIntegers.asUnsignedByteArray(ASN1Integer.getInstance(encoded).getPositiveValue());
    }

    public ElementList toAsn1() {
        return new ElementList(new Asn1Element[] { toInteger(modulus), toInteger(exponent) });
    }

    private static Asn1Element toInteger(byte[] unsigned) {
        return GenericAsn1Value.fromContent(2, 0, false, false, new BigInteger(1, unsigned).toByteArray());
    }
}
