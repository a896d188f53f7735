package stun2;

import fm.lanvozo.ee_2;
import fm.lanvozo.k4_2;
import fm.lanvozo.ns_2;
import stun.StunAttribute;

public class LifetimeAttribute extends StunAttribute {

    private long lifetime;

    private LifetimeAttribute() {
    }

    public static LifetimeAttribute decode(k4_2 attributeData, int index) {
        LifetimeAttribute lifetime = new LifetimeAttribute();
        // The value read at index is stored as a long and written back unchanged by writeValue.
        lifetime.setLifetime(attributeData.G(index));
        return lifetime;
    }

    @Override
    protected int valueLength() {
        // Four value bytes. decode and writeValue both work on them at the same index.
        return 4;
    }

    @Override
    protected void writeValue(k4_2 attributeData, int index) {
        attributeData.E0(this.getLifetime(), index);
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
        return ns_2.f("LIFETIME {0}", ee_2.a(this.getLifetime()));
    }

    @Override
    public int typeCode() {
        return StunAttribute.lifetimeType();
    }
}
