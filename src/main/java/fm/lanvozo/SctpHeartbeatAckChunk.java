/*
 * Builds and parses heartbeat acknowledgement chunks whose body is a single payload chunk. encode
 * writes the type, a zero flags byte, the payload bytes and a length at offset 2. parse reads that
 * length, parses the payload after the four-byte header and advances the caller's cursor.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class SctpHeartbeatAckChunk extends FlaggedChunkBase {
    private ChunkBase payload;

    public SctpHeartbeatAckChunk(ChunkBase payload) {
        super.setType(ChunkType.heartbeatAck());
        this.setPayload(payload);
        super.setFlag(false);
        super.setFlagSet(false);
    }

    public static byte[] encode(SctpHeartbeatAckChunk chunk) {
        ByteWriter w = new ByteWriter();
        w.write((byte)chunk.getType());
        w.write((byte)0);

        ChunkBase payload = chunk.getPayload();
        if (payload != null) {
            w.writeBytes(payload.getBytes());
        } else {
            // Nothing to encode without a payload
            return null;
        }

        // The length is the bytes written so far plus 2; with a 4-byte payload that is 2 + 4 + 2 =
        // 8.
        w.writeUInt16At(2, BitCodec.encode16(w.size() + 2, false));
        return w.toByteArray();
    }

    public static SctpHeartbeatAckChunk parse(byte[] data, IntHolder cursor) {
        try
        {
            int position = 4; // skip over the fixed structure of the chunk
            int length = BitCodec.readUInt16(data, 2, false);
            // A length under 4 cannot hold the header, so the cursor moves past the header and
            // null is returned.
            if (length < position) {
                cursor.setPosition(position);
                Log2.info("SCTP received improperly formatted Heartbeat Ack chunk");
                return null;
            }
            HeartbeatInfo payload = (HeartbeatInfo) ChunkBase.parse(data, position, cursor);
            cursor.setPosition(cursor.getPosition() + 4);
            return new SctpHeartbeatAckChunk(payload);
        }
        catch (Exception ex)
        {
            // Any failure, including a payload that is not a HeartbeatInfo, resets the cursor to 0
            // and yields null.
            cursor.setPosition(0);
            Log2.warn("Could not process SCTP Heartbeat Ack chunk");
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return encode(this);
    }

    public ChunkBase getPayload() {
        return this.payload;
    }

    public void setPayload(ChunkBase value) {
        this.payload = value;
    }
}
