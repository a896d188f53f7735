package stun2;

import lanvozo.M1_2;
import lanvozo.V5_2;
import lanvozo.Xd_2;
import stun.StunAttribute;

public class DataAttribute extends StunAttribute {
    private DataAttribute() {
    }

    /**
     * The value has no fixed size, so the caller passes its length from the attribute header.
     */
    public static DataAttribute read(M1_2 buffer, int start, int length) {
        DataAttribute ret = new DataAttribute();
        ret.setData(buffer.h0(start, length));
        return ret;
    }

    /**
     * The length follows the payload, so data must be set before writing. No padding is written
     * here.
     */
    protected int getValueLength() {
        return getData().s();
    }

    protected void writeValue(M1_2 buffer, int start) {
        buffer.u0(getData(), start);
    }

    private M1_2 data;

    public M1_2 getData() {
        return data;
    }

    public void setData(M1_2 value) {
        data = value;
    }

    public String toString() {
        return Xd_2.f("DATA ({0} bytes)", V5_2.a(getData().s()));
    }

    public DataAttribute(M1_2 data) {
        setData(data);
    }

    public int getType() {
        return StunAttribute.typeData();
    }
}
