/*
 * Parses and writes a HEARTBEAT ACK chunk: parse hands the bytes to SctpHeartbeatChunk.readInfo,
 * which must find a Heartbeat Info parameter, and toBytes wraps that parameter's body as the chunk
 * value with flags 0.
 */
package lanvozo;

/**
 * SCTP HEARTBEAT ACK chunk: the Heartbeat Info parameter of the HEARTBEAT it answers.
 */
class SctpHeartbeatAckChunk extends SctpChunk {
    private HeartbeatInfoParameter info;

    public SctpHeartbeatAckChunk(HeartbeatInfoParameter info) {
        super.setType(SctpChunkType.heartbeatAckChunk());
        this.info = info;
    }

    public HeartbeatInfoParameter getInfo() {
        return info;
    }

    public static SctpHeartbeatAckChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            return new SctpHeartbeatAckChunk(SctpHeartbeatChunk.readInfo(bytes, bytesRead));
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Heartbeat Ack chunk");
            // Any failure, including a missing parameter, yields null with bytesRead 0.
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return writeChunk(getType(), 0, info.getBody());
    }
}
