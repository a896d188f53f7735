package lanvozo;

abstract class SctpChunk {
    private boolean last;
    private int type;
    private TimerState packet;

    protected SctpChunk() {
    }

    public static void writePadding(ByteWriter stream) {
        stream.write(new byte[getPaddingLength(stream.size())]);
    }

    public static int getPaddingLength(int length) {
        int remainder = length % 4;

        if (remainder == 0) {
            return 0;
        }

        return 4 - remainder;
    }

    public static SctpChunk parse(byte[] buffer, int offset, IntHolder bytesRead) {

        byte[] bytes;

        try {
            bytes = new byte[ArrayUtil2.length(buffer) - offset];
            ByteUtil.copyRange(buffer, offset, bytes, 0, ArrayUtil2.length(bytes));
        } catch (Exception ex) {
            Log.error("SCTP: could not read SCTP packet");
            bytesRead.setValue(0);
            return null;
        }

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
            Log.warn(StringUtil.format("SCTP received unrecognized chunk type {0}", IntegerStrings.toDecimalString((int) bytes[0])));
            return SctpUnknownChunk.parse(bytes, bytesRead);
        }
    }

    public boolean isStopOnError() {
        return (((byte) getType()) & 0x80) != 0x80;
    }

    public boolean shouldReport() {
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
