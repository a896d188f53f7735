package stun2;

import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import stun.StunAttribute;

public class ReservationTokenAttribute extends StunAttribute {

    private k4_2 token;

    public ReservationTokenAttribute(k4_2 token) {
        // Exactly 8 bytes are required. Any other length throws a RuntimeException wrapping an
        // Exception.
        if (token.r() != 8)
            throw new RuntimeException(new Exception("token must be 8 bytes."));
        this.setToken(token);
    }

    public static ReservationTokenAttribute decode(k4_2 attributeData, int index) {
        // decode always takes 8 bytes starting at index, which matches the constructor's length
        // check.
        return new ReservationTokenAttribute(attributeData.g0(index, 8));
    }

    @Override
    protected int valueLength() {
        // The same 8 bytes the constructor requires of the token.
        return 8;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
        attributeData.s0(this.getToken(), index);
    }

    public k4_2 getToken() {
        return this.token;
    }

    public void setToken(k4_2 token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return ns_2.f("RESERVATION-TOKEN {0}", this.getToken().j0());
    }

    @Override
    public int typeCode() {
        return StunAttribute.reservationTokenType();
    }
}
