/*
 * Builds and reads the FORWARD TSN chunk value: a 4-byte new cumulative TSN, then 4-byte pairs of
 * stream id and stream sequence. The pairs are kept as two parallel arrays, and toBytes writes
 * them back in the same order.
 */
package lanvozo;

/**
 * SCTP FORWARD TSN chunk (partial reliability): the new cumulative TSN the receiver moves to, then
 * a stream identifier and stream sequence number for each ordered stream that skipped messages.
 */
class SctpForwardTsnChunk extends SctpChunk {
    private long newCumulativeTsn;
    private int[] streamIds;
    private int[] streamSequences;

    public SctpForwardTsnChunk(long newCumulativeTsn, int[] streamIds, int[] streamSequences) {
        super.setType(SctpChunkType.forwardTsnChunk());
        this.newCumulativeTsn = newCumulativeTsn;
        this.streamIds = streamIds;
        this.streamSequences = streamSequences;
    }

    public long getNewCumulativeTsn() {
        return newCumulativeTsn;
    }

    public int[] getStreamIds() {
        return streamIds;
    }

    public int[] getStreamSequences() {
        return streamSequences;
    }

    public static SctpForwardTsnChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            byte[] value = readValue(bytes, bytesRead);
            // The pair count is the bytes after the TSN divided by 4, rounded down, so a 14-byte
            // value gives 2 pairs and its last 2 bytes are ignored.
            int[] streamIds = new int[(value.length - 4) / 4];
            int[] streamSequences = new int[streamIds.length];
            for (int i = 0; i < streamIds.length; i++) {
                // Pair i starts at byte 4 + 4i, with the id in its first two bytes and the
                // sequence in the next two.
                streamIds[i] = BitSerializer.readUInt16(value, 4 + 4 * i, false);
                streamSequences[i] = BitSerializer.readUInt16(value, 6 + 4 * i, false);
            }
            return new SctpForwardTsnChunk(BitSerializer.readUInt32(value, 0, false), streamIds, streamSequences);
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Forward TSN chunk");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        ByteWriter writer = new ByteWriter();
        writer.write(BitSerializer.writeUInt32(newCumulativeTsn, false));
        // streamSequences must be at least as long as streamIds, because both are indexed by the
        // same i.
        for (int i = 0; i < streamIds.length; i++) {
            writer.write(BitSerializer.writeUInt16(streamIds[i], false));
            writer.write(BitSerializer.writeUInt16(streamSequences[i], false));
        }
        return writeChunk(getType(), 0, writer.toByteArray());
    }
}
