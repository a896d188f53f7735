package stun2;

import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import stun.StunAttribute;

public class DontFragmentAttribute extends StunAttribute {

    /**
     * The attribute carries no value, so decode ignores both the data and the index.
     */
    public static DontFragmentAttribute decode(k4_2 attributeData, int index) {
        return new DontFragmentAttribute();
    }

    @Override
    protected int valueLength() {
        // A zero-length value, which is why writeValue writes nothing.
        return 0;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
    }

    @Override
    public String toString() {
        return ns_2.p("DONT-FRAGMENT", new Object[0]);
    }

    @Override
    public int typeCode() {
        return StunAttribute.dontFragmentType();
    }
}
