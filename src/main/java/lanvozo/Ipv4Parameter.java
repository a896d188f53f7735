/*
 * Models an IPv4 address parameter with type code 5 and converts it to and from bytes: a 16-bit
 * type, a 16-bit length of 8, then the address bytes. getBody delegates to serialize, and parse
 * reports how many bytes it consumed through the IntHolder.
 */
package lanvozo;

class Ipv4Parameter extends SctpParameter {
    // +-----------------+
    // | Private Fields |
    // +-----------------+

    private String address;

    // +----------------------+
    // | Internal Constructor |
    // +----------------------+

    public Ipv4Parameter(String address) {
        this.setType(5);
        this.setAddress(address);
    }

    public static byte[] serialize(Ipv4Parameter ipv4) {
        ByteWriter writer = new ByteWriter();

        try {
            writer.write(BitSerializer.writeUInt16(5, false));
            // The length counts the whole parameter: 2 type bytes, 2 length bytes and the 4 bytes
            // of an IPv4 address.
            writer.write(BitSerializer.writeUInt16(8, false));
            writer.write(NetworkUtil.toAddressBytes(ipv4.getAddress()));
        } catch (Exception ex) {
            // A failure yields null instead of a partial array, so callers of getBody must handle
            // null.
            Log.error("SCTP: could not generate IPv4ChunkParameter");

            return null;
        }

        return writer.toByteArray();
    }

    public static Ipv4Parameter parse(byte[] body, IntHolder read) {
        try {
            // Eight bytes are reported as consumed up front, and the catch resets this to 0 so
            // that a failed read consumes nothing.
            read.setValue(8);

            final String address = NetworkUtil.toAddressString(ByteUtil.copyOfRange(body, 4, 4));

            return new Ipv4Parameter(address);
        } catch (Exception ex) {
            Log.warn("Could not read IPv4ChunkParameter.");

            read.setValue(0);

            return null;
        }
    }

    // +----------------+
    // | Public Methods |
    // +----------------+

    @Override
    public byte[] getBody() {
        return Ipv4Parameter.serialize(this);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        address = value;
    }
}
