/*
 * Encodes and decodes the LIFETIME attribute as a four-byte unsigned value. Decode uses the
 * private constructor and setter, while callers use the public constructor.
 */
package stun2;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import stun.StunAttribute;

public class LifetimeAttribute extends StunAttribute {

    /**
     * Held as a long so that the full unsigned 32-bit range from readUInt32 fits, up to
     * 4294967295.
     */
    private long lifetime;

    private LifetimeAttribute() {
    }

    public static LifetimeAttribute decode(DataBuffer attributeData, int index) {
        LifetimeAttribute lifetime = new LifetimeAttribute();
        lifetime.setLifetime(attributeData.readUInt32(index));
        return lifetime;
    }

    @Override
    protected int valueLength() {
        // Always four bytes, matching the 32-bit read in decode.
        return 4;
    }

    @Override
    protected void writeValue(DataBuffer attributeData, int index) {
        attributeData.writeUInt32(this.getLifetime(), index);
    }

    public LifetimeAttribute(long lifetime) {
        this.setLifetime(lifetime);
    }

    public long getLifetime() {
        return this.lifetime;
    }

    public void setLifetime(long value) {
        this.lifetime = value;
    }

    @Override
    public String toString() {
        // For example, a lifetime of 600 prints as "LIFETIME 600".
        return StringUtil.format("LIFETIME {0}", String.valueOf(this.getLifetime()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.lifetimeType();
    }
}
