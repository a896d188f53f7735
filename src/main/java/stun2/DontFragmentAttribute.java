/*
 * Represents the DONT-FRAGMENT attribute, which has no value bytes, so the attribute's presence
 * alone carries its meaning.
 */
package stun2;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class DontFragmentAttribute extends StunAttribute {

    public static DontFragmentAttribute decode(DataBuffer attributeData, int index) {
        // Ignores the buffer and index because there is no value to read.
        return new DontFragmentAttribute();
    }

    @Override
    protected int valueLength() {
        // A zero length goes with the empty writeValue below, which writes no bytes.
        return 0;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
    }

    @Override
    public String toString() {
        return StringUtil.format("DONT-FRAGMENT", new Object[0]);
    }

    @Override
    public int typeCode() {
        return StunAttribute.dontFragmentType();
    }
}
