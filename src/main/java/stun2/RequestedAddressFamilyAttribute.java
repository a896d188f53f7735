package stun2;

import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import fm.lanvozo.rc_2;
import fm.lanvozo.sc_2;
import stun.StunAttribute;

public class RequestedAddressFamilyAttribute extends StunAttribute {

    private int addressFamily;

    private RequestedAddressFamilyAttribute() {
    }

    public static RequestedAddressFamilyAttribute decode(k4_2 attributeData, int index) {
        RequestedAddressFamilyAttribute af = new RequestedAddressFamilyAttribute();
        // Only the family at index is read. The padding that writeValue puts after it is ignored.
        af.setAddressFamily(attributeData.P(index));
        return af;
    }

    @Override
    protected int valueLength() {
        // Four value bytes: the address family followed by zero padding.
        return 4;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
        // The address family is followed by zero padding at the cursor position.
        sc_2 byteCursor = new sc_2(index);
        // The cursor starts at index and, after the family is written, gives the position where
        // the zero padding begins.
        attributeData.M0(this.getAddressFamily(), index, byteCursor);
        attributeData.C0(0, byteCursor.a());
    }

    public RequestedAddressFamilyAttribute(int addressFamily) {
        this.setAddressFamily(addressFamily);
    }

    public int getAddressFamily() {
        return this.addressFamily;
    }

    public void setAddressFamily(int addressFamily) {
        this.addressFamily = addressFamily;
    }

    @Override
    public String toString() {
        return ns_2.f("REQUESTED-ADDRESS-FAMILY {0}", rc_2.a(this.getAddressFamily()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.requestedAddressFamilyType();
    }
}
