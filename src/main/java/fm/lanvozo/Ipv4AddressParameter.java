/*
 * Converts an IPv4 address string to and from a parameter made of a 16-bit type of 5, a 16-bit
 * length of 8 and the address bytes. Both serialize and parse log the exception and return null.
 */
package fm.lanvozo;

import lanvozo.ByteUtil;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class Ipv4AddressParameter extends ChunkBase {

    public Ipv4AddressParameter(String address)
    {
        super.setParameterType(5);
        setAddress(address);
    }

    public static byte[] serialize (Ipv4AddressParameter param)
    {
        ByteWriter writer = new ByteWriter();

        try {
            writer.write(BitCodec.encode16(5, false));
            writer.write(BitCodec.encode16(8, false));
            writer.write(Ipv4Codec.toBytes(param.getAddress()));
        } catch (Exception e) {
            Log.debug("SCTP: could not generate IPv4ChunkParameter");
            return null;
        }

        return writer.toByteArray();
    }

    public static Ipv4AddressParameter parse(byte[] buffer, IntHolder cursor)
    {
        Ipv4AddressParameter param = null;

        try
        {
            // Set to 8 before reading and reset to 0 if the copy or conversion throws, so a null
            // result always comes with 0 consumed bytes.
            cursor.setValue(8);
            // The address is read from the four bytes at offset 4, just after the type and length
            // fields.
            param = new Ipv4AddressParameter(Ipv4Codec.toAddress(ByteUtil.copyOfRange(buffer, 4, 4)));
        }
        catch (Exception e)
        {
            Log.info("Could not read IPv4ChunkParameter.");
            cursor.setValue(0);
            param = null;
        }

        return param;
    }

    @Override
    public byte[] getBytes() {
        return serialize(this);
    }

    private String address;
    public String getAddress() {
        return address;
    }

    public void setAddress(String value)
    {
        address = value;
    }
}
