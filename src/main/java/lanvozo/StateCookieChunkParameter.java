/*
 * Encodes and decodes an SCTP parameter of type 7 that carries a state cookie, held either as a
 * SecureFrameHeader or as raw bytes. encode writes the type, the length, the body and then
 * padding. decode reads the length and body back into the raw-bytes form.
 */
package lanvozo;

class StateCookieChunkParameter extends SctpParameter {
    private SecureFrameHeader cookie;
    private byte[] cookieBytes;

    public StateCookieChunkParameter(SecureFrameHeader cookie) {
        super.setType(7);
        this.setCookie(cookie);
    }

    /**
     * A set cookie object takes precedence over cookieBytes. The length field counts the 4 header
     * bytes plus the body but not the padding, so 20 cookie bytes give a length of 24.
     */
    public static byte[] encode(StateCookieChunkParameter parameter) {
        ByteWriter writer = new ByteWriter();

        // Type, 16 bits
        writer.write(BitSerializer.writeUInt16(7, false));

        // Length, 16 bits
        byte[] cookieBytes = null;
        if (parameter.getCookie() != null) {
            cookieBytes = parameter.getCookie().toBytes();
        }
        else {
            cookieBytes = parameter.getCookieBytes();
        }
        writer.write(BitSerializer.writeUInt16(ArrayUtil2.length(cookieBytes) + 4, false));

        // Body
        writer.write(cookieBytes);

        // Pad, if necessary
        SctpChunk.writePadding(writer);
        return writer.toByteArray();
    }

    /**
     * For example, a length of 24 read at offset 2 gives 20 body bytes copied from offset 4.
     * bytesConsumed is then 24 plus whatever getPaddingLength returns. A length under 4 makes a
     * negative array size, which throws and lands in the catch.
     */
    public static StateCookieChunkParameter decode(byte[] bytes, final IntHolder bytesConsumed) {
        try {
            // Length, 16 bits
            int length = BitSerializer.readUInt16(bytes, 2, false);

            // Body
            byte[] cookieBytes = new byte[length - 4];
            ByteUtil.copyRange(bytes, 4, cookieBytes, 0, ArrayUtil2.length(cookieBytes));

            bytesConsumed.setValue(length + SctpChunk.getPaddingLength(length));
            return new StateCookieChunkParameter(cookieBytes);
        }
        catch (java.lang.Exception kee) {
            Log.error("Could not read StateCookieChunkParameter.");
            bytesConsumed.setValue(0);
            return null;
        }
    }

    /**
     * Returns the whole encoded parameter, header and padding included, not just the cookie.
     */
    @Override
    public byte[] getBody() {
        return StateCookieChunkParameter.encode(this);
    }

    public SecureFrameHeader getCookie() {
        return this.cookie;
    }

    public byte[] getCookieBytes() {
        return this.cookieBytes;
    }

    public void setCookie(SecureFrameHeader value) {
        this.cookie = value;
    }

    public void setCookieBytes(byte[] value) {
        this.cookieBytes = value;
    }

    public StateCookieChunkParameter(byte[] cookieBytes) {
        super.setType(7);
        this.setCookieBytes(cookieBytes);
    }
}
