/*
 * Converts an SCTP heartbeat info parameter of type 1 to and from its wire form: a 16-bit type, a
 * 16-bit length covering the 4-byte header plus the data, the data itself, then padding. Failures
 * in either direction are logged and returned as null.
 */
package lanvozo;

class HeartbeatInfoParameter extends SctpParameter {

    public static byte[] encode(HeartbeatInfoParameter parameter) {
        ByteWriter writer = new ByteWriter();
        try {
            writer.write(BitSerializer.writeUInt16(parameter.getType(), false));

            byte[] data = parameter.getData();
            // The length field counts the 4-byte header as well, so 6 data bytes give a value of
            // 10.
            writer.write(BitSerializer.writeUInt16(4 + ArrayUtil2.length(data), false));
            writer.write(data);
            SctpChunk.writePadding(writer);
        }
        catch (Exception ex) {
            Log.error("SCTP: could not generate IPv4ChunkParameter");
            return null;
        }
        return writer.toByteArray();
    }

    public static HeartbeatInfoParameter decode(byte[] bytes, IntHolder length) {
        try {
            int pos = 0;
            int eptlen = 2;
            // The type field is skipped. The length is read from bytes 2 and 3, and it must be at
            // least 4 and fit within the input.
            int chlen = BitSerializer.readUInt16(bytes, pos + eptlen, false);
            if (chlen < 4 || chlen > bytes.length - pos) {
                Log.debug("Could not read HeartbeatInfoChunkParameter.");
                length.setValue(0);
                return null;
            }
            byte[] data = new byte[chlen - 4];

            ByteUtil.copyRange(bytes, pos + 4, data, 0, chlen - 4);
            // The consumed count given to the caller includes the padding after the parameter. On
            // failure it is set to 0.
            length.setValue(chlen + SctpChunk.getPaddingLength(chlen));
            return new HeartbeatInfoParameter(data);
        }
        catch (Exception ex) {
            Log.debug("Could not read HeartbeatInfoChunkParameter.");
            length.setValue(0);
            return null;
        }
    }

    public HeartbeatInfoParameter(byte[] data) {
        super.setType(1);
        setData(data);
    }

    private byte[] data;

    @Override
    public byte[] getBody() {
        return encode(this);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }
}
