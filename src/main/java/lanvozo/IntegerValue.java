/*
 * Holds an ASN.1 INTEGER as a long: fromContent decodes content bytes into it, getContentBytes
 * encodes it back, and getHeaderInfo supplies the universal, primitive, definite-length header.
 */
package lanvozo;

import java.math.BigInteger;

/**
 * ASN.1 INTEGER (universal tag 2): the fewest big-endian two's-complement bytes.
 */
class IntegerValue extends Asn1Element {
    private long value;

    public IntegerValue(long value) {
        this.value = value;
    }

    public static IntegerValue fromContent(byte[] content) {
        // BigInteger reads the bytes as signed big-endian, and longValue keeps only the low 64
        // bits.
        return new IntegerValue(new BigInteger(content).longValue());
    }

    public long getValue() {
        return value;
    }

    @Override
    public byte[] getContentBytes() {
        return BigInteger.valueOf(value).toByteArray();
    }

    @Override
    public void getHeaderInfo(IntHolder tag, IntHolder tagClass, BitFlag constructed, BitFlag isIndefinite) {
        tag.setValue(2);
        tagClass.setValue(0);
        constructed.setValue(false);
        isIndefinite.setValue(false);
    }
}
