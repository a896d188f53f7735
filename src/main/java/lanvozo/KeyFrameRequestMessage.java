/*
 * Builds a key-frame request message. create wraps an existing packet as is; the constructors
 * allocate a 2-byte packet and set its flags to 0, the KeyFrameRequest type and the sender id.
 */
package lanvozo;

class KeyFrameRequestMessage extends MessageBase {
    private static int defaultLength = 2;

    private KeyFrameRequestMessage(DataBuffer packet) {
        this.setPacket(packet);
    }

    /**
     * Only stores the buffer and writes no header fields, so the buffer must already hold the
     * message.
     */
    public static KeyFrameRequestMessage create(DataBuffer packet) {
        return new KeyFrameRequestMessage(packet);
    }

    @Override
    DataBuffer getPacket() {
        return super.getPacket();
    }

    @Override
    void setPacket(DataBuffer value) {
        super.setPacket(value);
    }

    public KeyFrameRequestMessage(int senderId) {
        this(senderId, null);
    }

    /**
     * When allocateFunc is given it receives the length 2 and supplies the buffer; when it is
     * null, DataBuffer.allocate is used instead.
     */
    public KeyFrameRequestMessage(int senderId, Transform<Integer, DataBuffer> allocateFunc) {
        this.setPacket(allocateFunc == null ? DataBuffer.allocate(defaultLength) : allocateFunc.invoke(defaultLength));
        super.setFlags(0);
        super.setMessageType(MessageType.KeyFrameRequest);
        super.setSenderId(senderId);
    }
}
