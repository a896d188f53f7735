/*
 * Base for byte-serialized chunks. parse copies the buffer from an offset and picks a subclass
 * parser by the first byte, and each parser sets bytesRead to the step to the next chunk.
 * writeChunk and readValue build and read the shared type, flags and length header, plus the zero
 * padding that keeps chunks on 4-byte boundaries.
 */
package lanvozo;

abstract class SctpChunk {
    private boolean last;
    private int type;
    private TimerState packet;

    protected SctpChunk() {
    }

    /**
     * Pads by the writer's total size, so it aligns the whole stream; in writeChunk's fresh writer
     * that is the chunk alone.
     */
    public static void writePadding(ByteWriter stream) {
        stream.write(new byte[getPaddingLength(stream.size())]);
    }

    /**
     * Length 9 leaves remainder 1, so 3 bytes pad it to 12; multiples of 4 need none.
     */
    public static int getPaddingLength(int length) {
        int remainder = length % 4;

        if (remainder == 0) {
            return 0;
        }

        return 4 - remainder;
    }

    /**
     * Type, flags, length (the 4-byte header plus the value, without padding), the value, then
     * zero padding to a multiple of 4 bytes.
     */
    static byte[] writeChunk(int type, int flags, byte[] value) {
        ByteWriter writer = new ByteWriter();
        writer.write((byte) type);
        writer.write((byte) flags);
        // A 5-byte value gives length 9 and 12 output bytes; a null value gives a bare 4-byte
        // header.
        writer.write(BitSerializer.writeUInt16(4 + (value == null ? 0 : value.length), false));
        if (value != null) {
            writer.write(value);
        }
        writePadding(writer);
        return writer.toByteArray();
    }

    /**
     * The value of the chunk at offset 0. bytesRead is set to its length plus padding, the step to
     * the next chunk. A length below the header or past the buffer throws.
     */
    static byte[] readValue(byte[] bytes, IntHolder bytesRead) {
        int length = BitSerializer.readUInt16(bytes, 2, false);
        // A length under 4 cannot even hold the header; only the unpadded length is checked
        // against the buffer.
        if (length < 4 || length > bytes.length) {
            throw new IllegalArgumentException(StringUtil.format("SCTP chunk length {0} out of range", IntegerStrings.toDecimalString(length)));
        }
        bytesRead.setValue(length + getPaddingLength(length));
        // length - 4 is the value size, 5 for length 9, while bytesRead above was set to 12.
        return ByteUtil.copyOfRange(bytes, 4, length - 4);
    }

    public static SctpChunk parse(byte[] buffer, int offset, IntHolder bytesRead) {

        byte[] bytes;

        try {
            // Subclass parsers then always read their chunk at index 0; an offset past the end
            // gives a negative size, which is caught below and reported as bytesRead 0 with a null
            // result.
            bytes = new byte[ArrayUtil2.length(buffer) - offset];
            ByteUtil.copyRange(buffer, offset, bytes, 0, ArrayUtil2.length(bytes));
        } catch (Exception ex) {
            Log.error("SCTP: could not read SCTP packet");
            bytesRead.setValue(0);
            return null;
        }

        // Every branch passes the whole remaining bytes and bytesRead on to one parser.
        if (bytes[0] == SctpChunkType.abortChunk()) {
            return EntryListMessage.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.cookieAckChunk()) {
            return SctpCookieAckChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.cookieEchoChunk()) {
            return SctpCookieEchoChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.dataChunk()) {
            return SctpDataChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.errorChunk()) {
            return SctpErrorChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.heartbeatChunk()) {
            return SctpHeartbeatChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.heartbeatAckChunk()) {
            return SctpHeartbeatAckChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.initChunk()) {
            return SctpInitChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.initAckChunk()) {
            return SctpInitAckChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.sackChunk()) {
            return SctpSackChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.shutdownChunk()) {
            return SessionIdMessage.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.shutdownAckChunk()) {
            return EmptyMessage.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.shutdownCompleteChunk()) {
            return EnabledStateMessage.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.padChunk()) {
            return PaddingChunk.parse(bytes, bytesRead);
        } else if (bytes[0] == SctpChunkType.forwardTsnChunk()) {
            return SctpForwardTsnChunk.parse(bytes, bytesRead);
        } else {
            // Unmatched type bytes are logged and still handed to a parser.
            Log.warn(StringUtil.format("SCTP received unrecognized chunk type {0}", IntegerStrings.toDecimalString((int) bytes[0])));
            return SctpUnknownChunk.parse(bytes, bytesRead);
        }
    }

    public boolean isStopOnError() {
        // A clear high bit in the type means stop; type 0xC0 has it set, so this returns false.
        return (((byte) getType()) & 0x80) != 0x80;
    }

    public boolean shouldReport() {
        // Bit 0x40 set asks for a report: 0xC0 gives true, 0x80 false.
        return (((byte) getType()) & 0x40) == 0x40;
    }

    public abstract byte[] toBytes();

    public TimerState getPacket() {
        return packet;
    }

    public int getType() {
        return type;
    }

    public boolean isLast() {
        return last;
    }

    public void setPacket(TimerState value) {
        packet = value;
    }

    protected void setType(int value) {
        type = value;
    }

    protected void setLast(boolean value) {
        last = value;
    }
}
