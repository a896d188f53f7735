/*
 * Reads an RTCP transport-wide congestion control feedback message from its DataBuffer, with
 * offsets counted from the payload offset: a 16-bit base sequence number at 0, a 16-bit status
 * count at 2, the 24-bit reference time at 4, and 2-byte status chunks from 8, followed by the
 * receive deltas. getChunks walks the chunks until they cover the status count and caches them.
 * getReceiveDeltas then reads a delta for each received status, starting just after the last
 * chunk, and caches those too. toString replays both to describe what happened to each sequence
 * number.
 */
package lanvozo;

/**
 * RTCP transport-wide congestion control feedback (feedback type 15): packet status chunks and
 * receive deltas.
 */
public class TransportWideCcFeedback extends AbstractFeedbackFrame {
    /**
     * Passes 15 as the feedback type the base frame is built with.
     */
    public TransportWideCcFeedback(lanvozo.DataBuffer buffer) {
        super(TransportWideCcFeedback.getDefaultChunkType(), buffer);
    }

    /**
     * Filled by getChunks on its first call and null until then.
     */
    private lanvozo.PacketStatusChunk[] chunks;

    public static int getDefaultChunkType() {
        return 15;
    }

    /**
     * Converts a delta read from the packet into microseconds at 250 µs per step, so a delta of 4
     * gives 4 × 250 × 1 = 1000.
     */
    public static int scaleDelta(int logicalDelta) {
        return logicalDelta * 250 * TimeUnits.getBaseTimeUnit();
    }

    /**
     * The first sequence number the statuses describe; toString counts up from it.
     */
    public int getCumulativeTsnAck() {
        return getDataBuffer().readUInt16(getPayloadOffset() + 0);
    }

    /**
     * Each chunk takes two bytes, and its first bit picks its kind. availableLength starts at the
     * status count and drops by each chunk's count. With a count of 20, for example, a 1-bit
     * status vector (14) leaves 6, so one more chunk is read. Parsing stops early when a chunk
     * reports no statuses or its first bit matches neither kind.
     */
    public lanvozo.PacketStatusChunk[] getChunks() {
        if (chunks == null) {
            int availableLength = getLength();

            int offset = getPayloadOffset() + 8;

            java.util.ArrayList<lanvozo.PacketStatusChunk> tempChunks = new java.util.ArrayList<lanvozo.PacketStatusChunk>();

            while (availableLength > 0) {
                boolean chunkType = getDataBuffer().readBit(offset + 0, 0);

                if (ObjectUtil.areEqual(chunkType, StatusVectorChunk.getKind())) {
                    // parse next StatusVectorChunk
                    StatusVectorChunk chunk = new StatusVectorChunk(getDataBuffer().subBuffer(offset, 2));
                    if (chunk.getCount() <= 0) {
                        break;
                    }
                    offset += 2;
                    availableLength -= chunk.getCount();
                    tempChunks.add(chunk);
                }
                else if (ObjectUtil.areEqual(chunkType, FlagSettings.isEnabledByDefault())) {
                    // parse next FlagSettings
                    FlagSettings chunk = new FlagSettings(getDataBuffer().subBuffer(offset, 2));
                    if (chunk.getCount() <= 0) {
                        break;
                    }
                    offset += 2;
                    availableLength -= chunk.getCount();
                    tempChunks.add(chunk);
                }
                else {
                    break;
                }
            }

            chunks = tempChunks.toArray(new lanvozo.PacketStatusChunk[0]);
        }

        return chunks;
    }

    /**
     * The number of packet statuses the chunks cover, read at payload offset 2.
     */
    public int getLength() {
        return getDataBuffer().readUInt16(getPayloadOffset() + 2);
    }

    /**
     * Filled by getReceiveDeltas on its first call and null until then.
     */
    private int[] receiveDeltas;

    /**
     * Deltas follow the chunks, so the first one sits at payload offset 8 plus two bytes per chunk
     * (14 for three chunks). A small-delta status takes one unsigned byte, a large or negative one
     * takes a signed 16-bit value, and a not-received status takes nothing. For example, the
     * statuses small, missing, large read 3 bytes and give two deltas.
     */
    public int[] getReceiveDeltas() {
        if (receiveDeltas == null) {
            lanvozo.PacketStatusChunk[] chunks = getChunks();

            int offset = getPayloadOffset() + 8 + (ArrayUtil2.length(chunks) * 2);

            java.util.ArrayList<java.lang.Integer> tempDeltas = new java.util.ArrayList<java.lang.Integer>();

            for (lanvozo.PacketStatusChunk chunk : chunks) {
                if (chunk.isStatusVector()) {
                    StatusVectorChunk svc = (StatusVectorChunk)chunk;

                    // read all the used deltas, leave the unused deltas alone

                    for (lanvozo.PacketReceptionState status : svc.getStatuses()) {
                        if (status == lanvozo.PacketReceptionState.PacketReceivedSmallDelta) {
                            tempDeltas.add(getDataBuffer().readUInt8(offset));
                            offset += 1;
                        }
                        else if (status == lanvozo.PacketReceptionState.PacketReceivedLargeOrNegativeDelta) {
                            tempDeltas.add(getDataBuffer().readInt16(offset));
                            offset += 2;
                        }
                    }
                }
                else {
                    // A FlagSettings chunk gives one status for its whole count, so it reads count
                    // deltas of the same width in a row.
                    FlagSettings rlc = (FlagSettings)chunk;
                    PacketReceptionState status = rlc.getKind();
                    if (status == lanvozo.PacketReceptionState.PacketReceivedSmallDelta) {
                        for (int i = 0; i < rlc.getCount(); i++) {
                            tempDeltas.add(getDataBuffer().readUInt8(offset));
                            offset += 1;
                        }
                    }
                    else if (status == lanvozo.PacketReceptionState.PacketReceivedLargeOrNegativeDelta) {
                        for (int i = 0; i < rlc.getCount(); i++) {
                            tempDeltas.add(getDataBuffer().readInt16(offset));
                            offset += 2;
                        }
                    }
                }
            }

            receiveDeltas = ArrayUtil.toIntArray(tempDeltas);
        }

        return receiveDeltas;
    }

    /**
     * Same order and length as getReceiveDeltas, with each value passed through scaleDelta.
     */
    public int[] getReceiveDeltaTimes() {
        int[] deltas = getReceiveDeltas();

        int[] deltaTimes = new int[ArrayUtil2.length(deltas)];

        for (int i = 0; i < ArrayUtil2.length(deltaTimes); i++) {
            deltaTimes[i] = TransportWideCcFeedback.scaleDelta(deltas[i]);
        }

        return deltaTimes;
    }

    public int getAdvertisedReceiverWindow() {
        // The reference time: a signed 24-bit count of 64 ms steps.
        return getDataBuffer().readInt24(getPayloadOffset() + 4);
    }

    /**
     * Lists every sequence number from the base one, one line each, as either not received or
     * received at a running time in microseconds. The time starts at the reference time × 64 ×
     * 1000, so 2 gives 128000. Each received packet adds its scaled delta, so a next delta of 4
     * gives 129000.
     */
    @Override
    public String toString() {
        String output = StringUtil.EMPTY;

        int availableLength = getLength();

        int[] receiveDeltaTimes = getReceiveDeltaTimes();
        lanvozo.PacketStatusChunk[] chunks = getChunks();

        int currentDeltaIndex = 0;
        int currentSequenceNumber = getCumulativeTsnAck();
        int currentDeltaTime = this.getAdvertisedReceiverWindow() * 64 * TimeUnits.getDeltaTimeUnit();

        int chunkIndex = 0;
        while (availableLength > 0 && chunkIndex < ArrayUtil2.length(chunks)) {
            lanvozo.PacketStatusChunk chunk = chunks[chunkIndex++];
            if (chunk.isStatusVector()) {
                StatusVectorChunk svc = (StatusVectorChunk)chunk;
                lanvozo.PacketReceptionState[] statuses = svc.getStatuses();

                // Clamps to the remaining count so that symbols past the status count are not
                // reported.
                int count = MathUtil.min(availableLength, ArrayUtil2.length(statuses));

                for (int i = 0; i < count; i++) {
                    if (ObjectUtil.areEqual(statuses[i], lanvozo.PacketReceptionState.PacketNotReceived)) {
                        if (StringUtil.length(output) > 0) {
                            output = StringUtil.concat(output, "\n");
                        }
                        output = StringUtil.concat(output, StringUtil.format("Sequence Number {0} has not been received.", IntegerStrings.toDecimalString(currentSequenceNumber)));
                        currentSequenceNumber++;
                    }
                    else {
                        currentDeltaTime += receiveDeltaTimes[currentDeltaIndex++];
                        if (StringUtil.length(output) > 0) {
                            output = StringUtil.concat(output, "\n");
                        }
                        output = StringUtil.concat(output, StringUtil.format("Sequence Number {0} was received at {1}.", IntegerStrings.toDecimalString(currentSequenceNumber), IntegerStrings.toDecimalString(currentDeltaTime)));
                        currentSequenceNumber++;
                    }
                }

                availableLength -= count;
            }
            else {
                FlagSettings rlc = (FlagSettings)chunk;
                lanvozo.PacketReceptionState status = rlc.getKind();
                int count = rlc.getCount();
                // Not-received runs use no deltas, so currentDeltaIndex stays where it was.
                if (ObjectUtil.areEqual(status, lanvozo.PacketReceptionState.PacketNotReceived)) {
                    for (int i = 0; i < count; i++) {
                        if (StringUtil.length(output) > 0) {
                            output = StringUtil.concat(output, "\n");
                        }
                        output = StringUtil.concat(output, StringUtil.format("Sequence Number {0} has not been received.", IntegerStrings.toDecimalString(currentSequenceNumber)));
                        currentSequenceNumber++;
                    }
                }
                else {
                    for (int i = 0; i < count; i++) {
                        currentDeltaTime += receiveDeltaTimes[currentDeltaIndex++];
                        if (StringUtil.length(output) > 0) {
                            output = StringUtil.concat(output, "\n");
                        }
                        output = StringUtil.concat(output, StringUtil.format("Sequence Number {0} was received at {1}.", IntegerStrings.toDecimalString(currentSequenceNumber), IntegerStrings.toDecimalString(currentDeltaTime)));
                        currentSequenceNumber++;
                    }
                }

                availableLength -= count;
            }
        }

        return output;
    }
}
