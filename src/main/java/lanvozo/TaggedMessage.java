/*
 * Connection-state update message in a DataBuffer: byte 2 holds the state type, byte 3 the text
 * length, and the text bytes start at byte 4.
 */
package lanvozo;

class TaggedMessage extends MessageBase {
    private static int headerLength = 4;

    private TaggedMessage(DataBuffer buffer) {
        this.setBuffer(buffer);
    }

    public static TaggedMessage wrap(DataBuffer buffer) {
        return new TaggedMessage(buffer);
    }

    @Override
    DataBuffer getBuffer() {
        return super.getBuffer();
    }

    @Override
    void setBuffer(DataBuffer value) {
        super.setBuffer(value);
    }

    public String getText() {
        // The length byte limits the text read. A stored length of 5 reads bytes 4 to 8.
        int length = this.getBuffer().readUInt8(3);
        return ByteCodec.encodeBuffer(this.getBuffer().subBuffer(4, length));
    }

    public ConnectionState4 getType() {
        return ConnectionState4.getByAssignedValue(this.getBuffer().readUInt8(2));
    }

    public void setType(ConnectionState4 value) {
        int intValue = value.getAssignedValue();
        this.getBuffer().writeUInt8(intValue, 2);
    }

    public TaggedMessage(String text, ConnectionState4 type) {
        this(text, type, null);
    }

    public TaggedMessage(String text, ConnectionState4 type, Transform<Integer, DataBuffer> bufferFactory) {
        byte[] buffer = ByteCodec.decode(text);
        int length = ArrayUtil2.length(buffer);
        // The length has to fit in the single byte at offset 3, so 255 is the limit.
        if (length > 255) {
            throw new IllegalArgumentException("text must encode to at most 255 bytes");
        }
        // For example, text that encodes to 5 bytes needs a 9-byte buffer, taken from
        // bufferFactory when one is given.
        int bufferLength = TaggedMessage.headerLength + length;
        this.setBuffer(bufferFactory == null ? DataBuffer.allocate(bufferLength) : bufferFactory.invoke(bufferLength));
        super.setFlags(0);
        super.setMessageType(MessageType.ConnectionStateUpdate);
        super.setSequenceNumber(0);
        this.setType(type);
        this.getBuffer().writeUInt8(length, 3);
        this.getBuffer().writeBytesAt(buffer, 4);
    }
}
