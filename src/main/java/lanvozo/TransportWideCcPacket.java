/*
 * An RTP header extension that carries a transport-wide sequence number as a two-byte payload; it
 * is either read with the shared extension reader or built from a number.
 */
package lanvozo;

class TransportWideCcPacket extends BaseRtpExtensionPacket {
    public TransportWideCcPacket(RtpHeader headerExtensionFormat, int mediaSourceSequenceNumber, byte[] payload) {
        super(PacketType.TransportWideCC, headerExtensionFormat, mediaSourceSequenceNumber, payload);
    }

    /**
     * The size readExtension stores in payloadSizeRef becomes the constructor's third argument,
     * and headerSizeRef keeps what readExtension wrote for the caller.
     */
    public static TransportWideCcPacket parse(DataBuffer buffer, int headerOffset, RtpHeader headerExtensionFormat, IntHolder headerSizeRef) {
        IntHolder payloadSizeRef = new IntHolder(0);
        ValueHolder<byte[]> payload = new ValueHolder<byte[]>(null);

        BaseRtpExtensionPacket.readExtension(buffer, headerOffset, headerExtensionFormat, headerSizeRef, payloadSizeRef, payload);

        int mediaSourceSequenceNumber = payloadSizeRef.getValue();
        byte[] payloadArray = payload.getValue();

        return new TransportWideCcPacket(headerExtensionFormat, mediaSourceSequenceNumber, payloadArray);
    }

    /**
     * Replaces the payload with the number's two-byte encoding.
     */
    public void setSequenceNumber(int sequenceNumber) {
        byte[] encoded = BitSerializer.writeUInt16(sequenceNumber, false);
        setPayload(encoded);
    }

    public TransportWideCcPacket(RtpHeader headerExtensionFormat, int sequenceNumber) {
        super(PacketType.TransportWideCC, headerExtensionFormat, -1, BitSerializer.writeUInt16(sequenceNumber, false));
    }
}
