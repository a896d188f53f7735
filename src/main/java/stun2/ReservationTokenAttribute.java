/*
 * Wraps the eight-byte RESERVATION-TOKEN attribute value, checking the length on construction and
 * copying the bytes out on encode.
 */
package stun2;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class ReservationTokenAttribute extends StunAttribute {

    private DataBuffer token;

    public ReservationTokenAttribute(DataBuffer token) {
        // Any token whose length is not exactly 8 fails here, with a checked Exception wrapped in
        // a RuntimeException.
        if (token.getLength() != 8)
            throw new RuntimeException(new Exception("token must be 8 bytes."));
        this.setToken(token);
    }

    public static ReservationTokenAttribute decode(DataBuffer attributeData, int index) {
        // Slices the 8 bytes at index and passes them through the same length check used for
        // callers.
        return new ReservationTokenAttribute(attributeData.subBuffer(index, 8));
    }

    @Override
    protected int valueLength() {
        return 8;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        // Places the token's bytes at index, matching the 8 bytes reported by valueLength.
        attributeData.copyFromAt(this.getToken(), index);
    }

    public DataBuffer getToken() {
        return this.token;
    }

    public void setToken(DataBuffer token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // HexFormat.of() prints lowercase hex, so an 8-byte token shows as 16 hex digits.
        return StringUtil.format("RESERVATION-TOKEN {0}", java.util.HexFormat.of().formatHex(this.getToken().toByteArray()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.reservationTokenType();
    }
}
