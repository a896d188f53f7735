/*
 * Wraps another Asn1Object: its content comes from the inner object unchanged, its tag and length
 * fields are filled by the inner object, and two flag values are then applied on top. wrap builds
 * a wrapper with a caller-chosen tag flag and a fixed length flag, and it returns null for a null
 * inner object.
 */
package fm.lanvozo;

import lanvozo.IntHolder;

class PacketWrapper<T extends Asn1Object> extends Asn1Object
{
    private int flagB;

    public int getFlagB()
    {
        return this.flagB;
    }

    public void setFlagB(int value)
    {
        this.flagB = value;
    }

    private int flagA;

    public int getFlagA()
    {
        return this.flagA;
    }

    public void setFlagA(int value)
    {
        this.flagA = value;
    }

    private T inner;

    public T getInner()
    {
        return this.inner;
    }

    public void setInner(T value)
    {
        this.inner = value;
    }

    public PacketWrapper(int flagB, int flagA, T inner)
    {
        this.setFlagB(flagB);
        this.setFlagA(flagA);
        this.setInner(inner);
    }

    public static <X extends Asn1Object> PacketWrapper<X> wrap(int outerFlag, X inner)
    {
        if (inner == null)
        {
            return null;
        }

        // The second argument lands in flagA, which is applied to the length cursor.
        return new PacketWrapper<X>(outerFlag, 0x80, inner);
    }

    @Override
    public byte[] getContent() 
    {
        Asn1Object content = this.getInner();
        return content.getContent();
    }

    @Override 
    public void fillFields(IntHolder tagCursor, IntHolder lengthCursor, ByteOutput fullContent, ByteOutput content)
    {
        // The inner object fills the fields first, so the flags are applied on top of what it
        // wrote.
        this.getInner().fillFields(tagCursor, lengthCursor, fullContent, content);

        // Tag uses the B flag.
        // Length uses the A flag.
        tagCursor.applyFlags(this.getFlagB());
        lengthCursor.applyFlags(this.getFlagA());
    }
}
