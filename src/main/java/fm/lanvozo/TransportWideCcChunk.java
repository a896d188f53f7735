package fm.lanvozo;

import lanvozo.ValueHolder;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

/**
 * Transport-wide congestion control feedback whose payload holds only a two-byte sequence number.
 */
class TransportWideCcChunk extends FeedbackPacket {
    public TransportWideCcChunk(HeaderExtensionFormat headerExtensionFormat, int mediaSourceSequenceNumber, byte[] payload) {
        super(FeedbackType.TransportWideCC, headerExtensionFormat, mediaSourceSequenceNumber, payload);
    }

    public static TransportWideCcChunk parse(DataBuffer buffer, int headerOffset, HeaderExtensionFormat headerExtensionFormat, IntHolder headerSizeRef) {
        IntHolder payloadSizeRef = new IntHolder(0);
        ValueHolder<byte[]> payload = new ValueHolder<byte[]>(null);

        FeedbackPacket.readPayload(buffer, headerOffset, headerExtensionFormat, headerSizeRef, payloadSizeRef, payload);

        // The value read through payloadSizeRef becomes the media source sequence number.
        int mediaSourceSequenceNumber = payloadSizeRef.getValue();
        byte[] payloadArray = payload.getValue();

        return new TransportWideCcChunk(headerExtensionFormat, mediaSourceSequenceNumber, payloadArray);
    }

    /**
     * Replaces the whole payload with the two-byte encoding.
     */
    public void setSequenceNumber(int sequenceNumber) {
        byte[] encoded = BitCodec.encode16(sequenceNumber, false);
        setPayload(encoded);
    }

    public TransportWideCcChunk(HeaderExtensionFormat headerExtensionFormat, int sequenceNumber) {
        // The sequence number goes only into the payload, and -1 is passed as the media source
        // sequence number.
        super(FeedbackType.TransportWideCC, headerExtensionFormat, -1, BitCodec.encode16(sequenceNumber, false));
    }
}
