package lanvozo;

/**
 * SCTP COOKIE ACK chunk: the chunk header alone, sent once the COOKIE ECHO is accepted.
 */
class SctpCookieAckChunk extends SctpChunk {
    public SctpCookieAckChunk() {
        super.setType(SctpChunkType.cookieAckChunk());
    }

    public static SctpCookieAckChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            readValue(bytes, bytesRead);
            return new SctpCookieAckChunk();
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Cookie Ack chunk");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return writeChunk(getType(), 0, null);
    }
}
