/*
 * Models USE-CANDIDATE: it has an empty value, so decode reads nothing and writeValue writes
 * nothing.
 */
package stun3;

import lanvozo.DataBuffer;
import stun.StunAttribute;

/**
 * USE-CANDIDATE: no value; its presence nominates the candidate pair.
 */
public class UseCandidateAttribute extends StunAttribute {

    /**
     * The buffer is not read; only the attribute's presence matters.
     */
    public static UseCandidateAttribute decode(DataBuffer buffer, int index) {
        return new UseCandidateAttribute();
    }

    @Override
    protected int valueLength() {
        return 0;
    }

    @Override
    protected void writeValue(DataBuffer buffer, int index) {
    }

    @Override
    public int typeCode() {
        return StunAttribute.useCandidateType();
    }

    @Override
    public String toString() {
        return "USE-CANDIDATE";
    }
}
