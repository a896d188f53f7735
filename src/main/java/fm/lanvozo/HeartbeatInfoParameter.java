/*
 * Encodes and decodes a heartbeat info parameter (type 1). The layout is a 16-bit type, a 16-bit
 * length that counts the 4 header bytes plus the data, the data, then padding from SctpChunk. Both
 * directions catch any exception, log it and return null.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.IntHolder;

class HeartbeatInfoParameter extends ChunkBase {

    // Properties
    private byte[] data;
    public byte[] getData() {
        return data;
    }
    public void setData(byte[] value) {
        data = value;
    }

    // Constructors
    public HeartbeatInfoParameter(byte[] data) {
        super.setType(1);
        setData(data);
    }

    public static byte[] encode(HeartbeatInfoParameter chunk) {
        ByteWriter b = new ByteWriter();
        try {
            b.write(BitCodec.encode16(chunk.getType(), false));
            byte[] data = chunk.getData();
            // The length includes the 4-byte header, so 6 data bytes give a length field of 10.
            b.write(BitCodec.encode16(ArrayUtil2.length(data) + 4, false));
            b.write(data);
            SctpChunk.writePadding(b);
        } catch (Exception ex) {
            Log2.debug("SCTP: could not generate IPv4ChunkParameter");
            return null;
        }
        return b.toByteArray();
    }

    public static HeartbeatInfoParameter decode(byte[] x, IntHolder ob) {
        try {
            // Reads the length at offset 2, so x must begin at this parameter's type field; a
            // length below 4 makes the array size negative, which lands in the catch and returns
            // null.
            int payloadLength = BitCodec.readUInt16(x, 2, false);
            byte[] data = new byte[payloadLength - 4];
            ByteUtil.copyRange(x, 4, data, 0, data.length);
            // Moves the caller's offset past the parameter and its padding so the next parameter
            // can be read from there.
            ob.advance(payloadLength + SctpChunk.getPaddingLength(payloadLength));
            return new HeartbeatInfoParameter(data);
        } catch (Exception ex) {
            Log2.info("Could not read HeartbeatInfoChunkParameter.");
            ob.advance(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return encode(this);
    }
}
