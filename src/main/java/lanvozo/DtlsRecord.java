package lanvozo;

import java.util.ArrayList;

/**
 * One DTLS record (RFC 6347 4.1): content type, version, epoch, 48-bit sequence number, a 16-bit
 * length and the fragment.
 */
class DtlsRecord {
    private static final int headerLength = 13;

    private byte[] bytes;

    private DtlsRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Splits a datagram into its records. Returns null when a header or a fragment runs past the
     * end of the datagram.
     */
    public static DtlsRecord[] parseRecords(DataBuffer buffer) {
        ArrayList<DtlsRecord> records = new ArrayList<DtlsRecord>();
        int offset = 0;
        while (offset < buffer.getLength()) {
            if (buffer.getLength() - offset < headerLength) {
                return null;
            }
            int length = headerLength + buffer.readUInt16(offset + 11);
            if (buffer.getLength() - offset < length) {
                return null;
            }
            records.add(new DtlsRecord(buffer.subBuffer(offset, length).toByteArray()));
            offset += length;
        }
        return records.toArray(new DtlsRecord[0]);
    }

    public int getContentType() {
        return bytes[0] & 0xFF;
    }

    /**
     * The type of the handshake message that starts the fragment, or -1 for other records and
     * empty fragments. An encrypted record's first byte is no message type.
     */
    public int getHandshakeType() {
        if (getContentType() != TlsContentType.handshakeType() || bytes.length <= headerLength
                || (bytes[3] | bytes[4]) != 0) {
            return -1;
        }
        return bytes[headerLength] & 0xFF;
    }

    /**
     * The whole record, header included, in a buffer of its own.
     */
    public DataBuffer toBuffer() {
        return DataBuffer.wrapAll(ByteUtil.copyOfRange(bytes, 0, bytes.length));
    }
}
