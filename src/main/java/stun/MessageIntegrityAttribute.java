/*
 * Computes, writes and reads STUN MESSAGE-INTEGRITY. A sender builds it with the credential key
 * and calls setValue over the message bytes before it. writeValue then emits the 20-byte
 * HMAC-SHA1. decode builds an instance without a key and keeps only the received HMAC, for getHmac
 * to hand back.
 */
package stun;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lanvozo.DataBuffer;

/**
 * MESSAGE-INTEGRITY: the HMAC-SHA1, under the credential key, of the message bytes before it.
 */
public class MessageIntegrityAttribute extends StunAttribute {

    private byte[] key;
    /**
     * Twenty bytes, the HMAC-SHA1 size, until setValue or decode replaces them.
     */
    private byte[] hmac = new byte[20];

    private MessageIntegrityAttribute() {
    }

    public MessageIntegrityAttribute(byte[] key) {
        this.key = key;
    }

    public static MessageIntegrityAttribute decode(DataBuffer buffer, int index, int length, DataBuffer attributeBuffer) {
        // Any length other than 20 gives null.
        if (length != 20) {
            return null;
        }
        MessageIntegrityAttribute attribute = new MessageIntegrityAttribute();
        // Copies the bytes, so later changes to the message buffer don't reach this attribute.
        attribute.hmac = buffer.subBuffer(index, 20).toByteArray();
        return attribute;
    }

    /**
     * Computes the HMAC over the message bytes written so far.
     */
    public void setValue(DataBuffer value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // A null or empty key makes SecretKeySpec throw; this includes a decoded instance,
            // which has no key.
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            mac.update(value.getData(), value.getIndex(), value.getLength());
            hmac = mac.doFinal();
        } catch (Exception ex) {
            // The checked algorithm and key exceptions are rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    public byte[] getHmac() {
        return hmac;
    }

    @Override
    protected int valueLength() {
        return 20;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
        buffer.writeBytesAt(hmac, index);
    }

    @Override
    public int typeCode() {
        return StunAttribute.messageIntegrityType();
    }

    @Override
    public String toString() {
        return "MESSAGE-INTEGRITY";
    }
}
