/*
 * Encodes and decodes a report chunk. The chunk is a four-byte header of type, compact flag and
 * 16-bit total length, followed by the encoded bytes of each RTCP entry back to back. encode
 * writes the first two header bytes, appends the entries while summing their sizes, then inserts
 * the length. fromBytes reads that length, parses entries until it is reached, and reports the
 * bytes consumed through the cursor.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

import java.util.ArrayList;

class ReportPacket extends FlaggedChunkBase {

    private RtcpPacket[] entries;
    private boolean compact;

    public ReportPacket(boolean compact) {
        setFlag(false);
        setType(ChunkTypes.getReportType());
        setCompact(compact);
    }

    public static byte[] encode(ReportPacket packet) {
        ByteWriter writer = new ByteWriter();
        // getType is cast to a byte, so only its low 8 bits are kept.
        writer.write((byte) packet.getType());
        writer.write(packet.isCompact() ? (byte) 1 : (byte) 0);
        int length = 4;

        if (packet.getEntries() != null) {
            for (RtcpPacket entry : packet.getEntries()) {
                // Example: two entries of 28 and 12 bytes give a length of 4 + 28 + 12 = 44.
                length += ArrayUtil2.length(entry.toBytes());
                writer.write(entry.toBytes());
            }
        }

        // The total length goes into bytes 2-3 of the header.
        writer.insert(2, BitCodec.encode16(length, false));

        return writer.toByteArray();
    }
    public static ReportPacket fromBytes(byte[] buf, IntHolder cursor) {
        try {
            // The cursor is output only. Parsing always starts at index 0 of buf, and on return
            // the cursor holds the bytes consumed, or 0 alongside a null result on any failure.
            boolean compact = buf[1] == (byte) 1;
            int length = BitCodec.readUInt16(buf, 2, false);

            // Header only, no entries follow.
            if (length == 4) {
                cursor.setValue(4);
                return new ReportPacket(compact);
            }

            int position = 4;
            ArrayList<RtcpPacket> entries = new ArrayList<>();
            while (position < length) {
                IntHolder entryCursor = new IntHolder(0);
                RtcpPacket entry = RtcpPacket.parse(buf, position, entryCursor);
                int bytesRead = entryCursor.getValue();

                // One unparsable entry discards the whole packet, including the entries already
                // read.
                if (entry == null) {
                    cursor.setValue(0);
                    return null;
                }

                position += bytesRead;
                entries.add(entry);
            }

            cursor.setValue(position);
            return new ReportPacket(compact, entries.toArray(new RtcpPacket[0]));
        } catch (Exception e) {
            // Any exception, such as reading past the end of a short buf, becomes the same null
            // result with the cursor at 0.
            cursor.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return encode(this);
    }

    public RtcpPacket[] getEntries() {
        return this.entries;
    }
    public boolean isCompact() {
        return this.compact;
    }

    public void setEntries(RtcpPacket[] value) {
        this.entries = value;
    }
    public void setCompact(boolean value) {
        this.compact = value;
    }

    /**
     * Unlike the one-argument constructor, this one also clears the marker.
     */
    public ReportPacket(boolean compact, RtcpPacket[] entries) {
        setFlag(false);
        setType(ChunkTypes.getReportType());
        setCompact(compact);
        setEntries(entries);
        setMarker(false);
    }
}
