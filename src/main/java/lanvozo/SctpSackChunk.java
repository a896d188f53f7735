/*
 * Parses and encodes an SCTP selective acknowledgement. parse takes the chunk value from readValue
 * and reads a fixed layout: cumulative TSN at 0, receiver window at 4, gap block count at 8,
 * duplicate count at 10, then 4-byte gap blocks and 4-byte duplicate TSNs from offset 12. toBytes
 * writes the same layout and passes it to writeChunk with the chunk type and 0.
 */
package lanvozo;

/**
 * SCTP SACK chunk: the cumulative TSN acknowledged, the advertised receiver window, the gap ack
 * blocks (start and end offsets from the cumulative TSN) and the duplicate TSNs received.
 */
class SctpSackChunk extends SctpChunk {
    private long cumulativeTsnAck;
    private long advertisedReceiverWindow;
    private int[] gapAckBlockStarts;
    private int[] gapAckBlockEnds;
    private long[] duplicateTsns;

    public SctpSackChunk(long cumulativeTsnAck, long advertisedReceiverWindow, int[] gapAckBlockStarts, int[] gapAckBlockEnds, long[] duplicateTsns) {
        super.setType(SctpChunkType.sackChunk());
        this.cumulativeTsnAck = cumulativeTsnAck;
        this.advertisedReceiverWindow = advertisedReceiverWindow;
        this.gapAckBlockStarts = gapAckBlockStarts;
        this.gapAckBlockEnds = gapAckBlockEnds;
        this.duplicateTsns = duplicateTsns;
    }

    public long getCumulativeTsnAck() {
        return cumulativeTsnAck;
    }

    public long getAdvertisedReceiverWindow() {
        return advertisedReceiverWindow;
    }

    public int[] getGapAckBlockStarts() {
        return gapAckBlockStarts;
    }

    public int[] getGapAckBlockEnds() {
        return gapAckBlockEnds;
    }

    public long[] getDuplicateTsns() {
        return duplicateTsns;
    }

    /**
     * Any exception, such as a count that runs past the end of the value, makes this log, set
     * bytesRead to 0 and return null; on success bytesRead is left as readValue set it.
     */
    public static SctpSackChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            byte[] value = readValue(bytes, bytesRead);
            // Both counts are unsigned 16-bit, so each array holds between 0 and 65535 entries.
            int[] starts = new int[BitSerializer.readUInt16(value, 8, false)];
            int[] ends = new int[starts.length];
            long[] duplicates = new long[BitSerializer.readUInt16(value, 10, false)];
            // Example: 2 gap blocks and 1 duplicate put the blocks at 12 and 16 and the duplicate
            // at 20, so the value must be at least 24 bytes long.
            int offset = 12;
            for (int i = 0; i < starts.length; i++, offset += 4) {
                starts[i] = BitSerializer.readUInt16(value, offset, false);
                ends[i] = BitSerializer.readUInt16(value, offset + 2, false);
            }
            // offset carries over from the gap block loop, so duplicate TSNs start right after the
            // last block.
            for (int i = 0; i < duplicates.length; i++, offset += 4) {
                duplicates[i] = BitSerializer.readUInt32(value, offset, false);
            }
            return new SctpSackChunk(BitSerializer.readUInt32(value, 0, false), BitSerializer.readUInt32(value, 4, false), starts, ends, duplicates);
        } catch (Exception ex) {
            Log.error("Could not parse SCTP SACK chunk");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        ByteWriter writer = new ByteWriter();
        writer.write(BitSerializer.writeUInt32(cumulativeTsnAck, false));
        writer.write(BitSerializer.writeUInt32(advertisedReceiverWindow, false));
        // The gap block count comes from gapAckBlockStarts, so gapAckBlockEnds must be at least as
        // long; any extra ends are not written.
        writer.write(BitSerializer.writeUInt16(gapAckBlockStarts.length, false));
        writer.write(BitSerializer.writeUInt16(duplicateTsns.length, false));
        for (int i = 0; i < gapAckBlockStarts.length; i++) {
            writer.write(BitSerializer.writeUInt16(gapAckBlockStarts[i], false));
            writer.write(BitSerializer.writeUInt16(gapAckBlockEnds[i], false));
        }
        for (long tsn : duplicateTsns) {
            writer.write(BitSerializer.writeUInt32(tsn, false));
        }
        return writeChunk(getType(), 0, writer.toByteArray());
    }
}
