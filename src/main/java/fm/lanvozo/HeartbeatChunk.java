/*
 * Builds and reads a fixed four-byte heartbeat chunk with no payload: a type byte, a zero flags
 * byte and a 16-bit length of 4.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class HeartbeatChunk extends FlaggedChunkBase {

    public HeartbeatChunk() {
        super.setFlag(false);
        super.setType(ChunkTypes.heartbeat());
        super.setFlagSet(false);
    }

    public static byte[] encode(HeartbeatChunk chunk) {
        ByteWriter byteWriter = new ByteWriter();
        byteWriter.write((byte)chunk.getType());
        byteWriter.write((byte)0);
        // Goes in at offset 2, after the type and flags bytes, so the output reads type, flags,
        // length.
        byteWriter.insert(2, BitCodec.encode16(4, false));
        return byteWriter.toByteArray();
    }

    public static HeartbeatChunk decode(byte[] x, IntHolder ob) {
        // Reads nothing from x; it only moves the caller's offset past the four header bytes and
        // returns a fresh chunk.
        ob.advance(4);
        return new HeartbeatChunk();
    }

    @Override
    public byte[] toBytes() {
        return encode(this);
    }
}
