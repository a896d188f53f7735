/*
 * Packs SCTP error causes into one ERROR chunk and reads them back. parse walks the chunk value
 * one cause after another, and toBytes joins each cause's bytes under a single chunk header.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * SCTP ERROR chunk: one or more error causes (Chunk) back to back.
 */
class SctpErrorChunk extends SctpChunk {
    private Chunk[] causes;

    public SctpErrorChunk(Chunk[] causes) {
        super.setType(SctpChunkType.errorChunk());
        this.causes = causes;
    }

    public Chunk[] getCauses() {
        return causes;
    }

    public static SctpErrorChunk parse(byte[] bytes, IntHolder bytesRead) {
        try {
            byte[] value = readValue(bytes, bytesRead);
            ArrayList<Chunk> causes = new ArrayList<Chunk>();
            IntHolder causeLength = new IntHolder(0);
            // Each pass moves on by the length Chunk.parse reports for the cause just read, so an
            // empty value gives a chunk with no causes.
            for (int offset = 0; offset < value.length; offset += causeLength.getValue()) {
                Chunk cause = Chunk.parse(value, offset, causeLength);
                if (cause == null) {
                    // An unreadable cause rejects the whole chunk through the catch below instead
                    // of returning a partial list.
                    throw new IllegalArgumentException("unreadable error cause");
                }
                causes.add(cause);
            }
            return new SctpErrorChunk(causes.toArray(new Chunk[0]));
        } catch (Exception ex) {
            Log.error("Could not parse SCTP Error chunk");
            bytesRead.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        ByteWriter writer = new ByteWriter();
        for (Chunk cause : causes) {
            writer.write(cause.toBytes());
        }
        return writeChunk(getType(), 0, writer.toByteArray());
    }
}
