package lanvozo;

/**
 * A message of a media connection's WebSocket (WssMediaConnection's transport reads them through
 * MessageDecoder), on its buffer. The first two bytes are the common header: the flags in the high
 * four bits of byte 0, the MessageType in its low four bits, and byte 1 the sequence number, which
 * a key frame request uses for its sender id. Its messages say no more of this header than that
 * a key frame request is two bytes long and that the JSON and tagged messages start their own
 * fields at byte 2.
 */
abstract class MessageBase {
    private DataBuffer buffer;

    DataBuffer getBuffer() {
        return buffer;
    }

    void setBuffer(DataBuffer value) {
        buffer = value;
    }

    DataBuffer getPacket() {
        return getBuffer();
    }

    void setPacket(DataBuffer value) {
        setBuffer(value);
    }

    public int getFlags() {
        return getBuffer().readBits4(0, 0);
    }

    public void setFlags(int value) {
        getBuffer().writeBits4(value, 0, 0);
    }

    public MessageType getMessageType() {
        return MessageType.getByAssignedValue(getBuffer().readBits4(0, 4));
    }

    public void setMessageType(MessageType value) {
        getBuffer().writeBits4(value.getAssignedValue(), 0, 4);
    }

    public int getSequenceNumber() {
        return getBuffer().readUInt8(1);
    }

    public void setSequenceNumber(int value) {
        getBuffer().writeUInt8(value, 1);
    }

    public int getSenderId() {
        return getSequenceNumber();
    }

    public void setSenderId(int value) {
        setSequenceNumber(value);
    }

    /**
     * The message of the buffer's type; a type with no message of its own keeps its bytes as they
     * came.
     */
    public static MessageBase parse(DataBuffer buffer) {
        MessageType type = MessageType.getByAssignedValue(buffer.readBits4(0, 4));
        if (type == MessageType.KeyFrameRequest) {
            return KeyFrameRequestMessage.create(buffer);
        }
        if (type == MessageType.SignallingMessage) {
            return JsonSignallingMessage.create(buffer);
        }
        if (type == MessageType.ConnectionStateUpdate) {
            return TaggedMessage.wrap(buffer);
        }
        return PayloadWrapper.create(buffer);
    }
}
