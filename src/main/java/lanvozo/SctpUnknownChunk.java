package lanvozo;

/**
 * An SCTP chunk of a type this side does not know: its type, flags and value are kept as read,
 * so the caller can step past it or report it.
 */
class SctpUnknownChunk extends SctpChunk {
    private int flags;
    private byte[] value;

    public SctpUnknownChunk(int type, int flags, byte[] value) {
        super.setType(type);
        this.flags = flags;
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    public static SctpUnknownChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            byte[] value = readValue(bytes, bytesRead);
            return new SctpUnknownChunk(bytes[0] & 0xFF, bytes[1] & 0xFF, value);
        } catch (Exception ex) {
            Log.error("Could not parse SCTP chunk of unknown type");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return writeChunk(getType(), flags, value);
    }
}
