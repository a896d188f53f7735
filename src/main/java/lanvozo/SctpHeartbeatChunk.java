package lanvozo;

/**
 * SCTP HEARTBEAT chunk: one Heartbeat Info parameter, which the peer sends back unchanged in its
 * HEARTBEAT ACK.
 */
class SctpHeartbeatChunk extends SctpChunk {
    private HeartbeatInfoParameter info;

    public SctpHeartbeatChunk(HeartbeatInfoParameter info) {
        super.setType(SctpChunkType.heartbeatChunk());
        this.info = info;
    }

    public HeartbeatInfoParameter getInfo() {
        return info;
    }

    /**
     * The Heartbeat Info parameter that is the chunk's value; bytesRead is set past the chunk.
     */
    static HeartbeatInfoParameter readInfo(byte[] bytes, IntHolder bytesRead) {
        byte[] value = readValue(bytes, bytesRead);
        SctpParameter parameter = SctpParameter.parse(value, 0, new IntHolder(0));
        if (!(parameter instanceof HeartbeatInfoParameter)) {
            throw new IllegalArgumentException("no Heartbeat Info parameter");
        }
        return (HeartbeatInfoParameter) parameter;
    }

    public static SctpHeartbeatChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            return new SctpHeartbeatChunk(readInfo(bytes, bytesRead));
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Heartbeat chunk");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return writeChunk(getType(), 0, info.getBody());
    }
}
