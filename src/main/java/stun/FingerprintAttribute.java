/*
 * Computes, writes and reads the STUN FINGERPRINT attribute. setValue takes the message bytes
 * written so far and stores the CRC-32 XORed with the fixed constant. writeValue then emits it as
 * four bytes. decode keeps the received value, so a caller can compare it with one it computes
 * itself.
 */
package stun;

import java.util.zip.CRC32;

import lanvozo.DataBuffer;
import lanvozo.StringUtil;

/**
 * FINGERPRINT: the CRC-32 of the message bytes before it, XORed with 0x5354554E.
 */
public class FingerprintAttribute extends StunAttribute {

    private long fingerprint;

    public FingerprintAttribute() {
    }

    public static FingerprintAttribute decode(DataBuffer buffer, int index, DataBuffer attributeBuffer) {
        FingerprintAttribute attribute = new FingerprintAttribute();
        // The stored value is the four bytes at index read as an unsigned 32-bit number.
        attribute.fingerprint = buffer.readUInt32(index);
        return attribute;
    }

    /**
     * Computes the fingerprint over the message bytes written so far.
     */
    public void setValue(DataBuffer value) {
        // Covers only the buffer's window, from its index for its length.
        CRC32 crc = new CRC32();
        crc.update(value.getData(), value.getIndex(), value.getLength());
        // CRC32.getValue returns the checksum in the low 32 bits of a long, so the XOR result fits
        // the 4-byte field.
        fingerprint = crc.getValue() ^ 0x5354554EL;
    }

    public long getFingerprint() {
        return fingerprint;
    }

    @Override
    protected int valueLength() {
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.writeUInt32(fingerprint, index);
    }

    @Override
    public int typeCode() {
        return StunAttribute.fingerprintType();
    }

    @Override
    public String toString() {
        return StringUtil.format("FINGERPRINT {0}", Long.toHexString(fingerprint));
    }
}
