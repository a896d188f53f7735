/*
 * Writes and reads a 4-byte chunk: a type byte, a flag byte of 1 or 0, and a 16-bit value of 4.
 * The constructor clears both base flags and keeps its argument in flag2, which isFlag returns.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class Ipv6AddressParameter extends FlaggedChunkBase {
    public Ipv6AddressParameter(boolean flag)
    {
        super.setFlag(false);
        super.setChunkType(ChunkTypes.getIpv6AddressType());
        setFlag2(flag);
        super.setSecondaryFlag(false);
    }

    public static byte[] serialize(Ipv6AddressParameter param)
    {
        ByteWriter writer = new ByteWriter();

        writer.write((byte)param.getChunkType());
        writer.write(param.isFlag() ? (byte)1 : 0);
        writer.insert(2, BitCodec.encode16(4, false));

        return writer.toByteArray();
    }

    public static Ipv6AddressParameter parse(byte[] buffer, IntHolder cursor)
    {
        Ipv6AddressParameter param = null;

        try
        {
            // Only a second byte of exactly 1 sets the flag. A buffer shorter than 2 bytes throws,
            // which gives null and a cursor of 0.
            boolean flag = buffer[1] == 1 ? true : false;
            cursor.setValue(4);
            param = new Ipv6AddressParameter(flag);
        }
        catch (Exception e)
        {
            param = null;
            cursor.setValue(0);
        }

        return param;
    }

    @Override
    public byte[] toBytes() {
        return serialize(this);
    }

    private boolean flag2;
    public boolean isFlag() {
        return flag2;
    }
    public void setFlag2(boolean value)
    {
        flag2 = value;
    }
}
