/*
 * Represents an SCTP stale-cookie error as an 8-byte record: a 16-bit type of 3, a 16-bit length
 * of 8, then the 32-bit staleness.
 */
package lanvozo;

class StaleCookieChunk extends Chunk {
    private long staleness;

    public StaleCookieChunk(OptionalLong staleness) {
        super.setType(3);
        // An empty OptionalLong becomes 0.
        setStaleness(staleness.isPresent() ? staleness.getOrZero() : 0L);
        // Every construction logs this, including each decode.
        Log.warn(StringUtil.format("SCTP Error: stale cookie by {0}", staleness.toString()));
    }

    public static byte[] encode(final StaleCookieChunk entry) {
        ByteWriter writer = new ByteWriter();
        writer.write(BitSerializer.writeUInt16(entry.getType(), false));
        writer.write(BitSerializer.writeUInt16(8, false));

        writer.write(BitSerializer.writeUInt32(entry.getStaleness(), false));

        return writer.toByteArray();
    }

    public static StaleCookieChunk decode(final byte[] buffer, final IntHolder bytesRead) {
        try {
            // Set before reading so success reports 8; if reading throws, it is reset to 0 and
            // null is returned.
            bytesRead.setValue(8);

            // Staleness sits at offset 4, after the type and length.
            return new StaleCookieChunk(new OptionalLong(BitSerializer.readUInt32(buffer, 4, false)));
        } catch (Exception e) {
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return StaleCookieChunk.encode(this);
    }

    public long getStaleness() {
        return staleness;
    }

    public void setStaleness(long value) {
        staleness = value;
    }
}
