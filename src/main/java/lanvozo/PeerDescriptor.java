/*
 * Builds and reads a peer descriptor message laid out as type, source byte, 16-bit window size,
 * 32-bit timestamp, two 16-bit lengths, then the UTF-8 name and description. parse reads the
 * source byte at offset 1, the lengths at 8 and 10, and the name from 12, so the write order in
 * serialize must keep those offsets. Window size and timestamp are not read back, so a parsed
 * descriptor holds the constructor defaults.
 */
package lanvozo;

class PeerDescriptor extends PeerDescriptorBase {
    private int windowSize;
    private PeerSource source;
    private String name;
    private long timestamp;
    private String description;

    public PeerDescriptor(PeerSource source, String name, String description) {
        this.setSource(source);
        this.setDescription(description);

        // The message type is fixed at 3 for every descriptor, including parsed ones.
        super.setMessageType(3);
        this.setName(name);
        // The window size is always 256 and the timestamp always 0 here, whatever the parsed bytes
        // held.
        this.setWindowSize(256);
        this.setTimestamp(0L);
    }

    public static byte[] serialize(PeerDescriptor descriptor) {
        ByteWriter writer = new ByteWriter();

        // Message Type
        writer.writeRaw(ByteUtil.toBytes(descriptor.getType()));

        // Source
        writer.writeRaw(ByteUtil.toBytes(PeerDescriptorBase.sourceToBytes(descriptor.getSource())));

        // Window Size
        writer.write(BitSerializer.writeUInt16(descriptor.getWindowSize(), false));

        // Timestamp
        writer.write(BitSerializer.writeUInt32(descriptor.getTimestamp(), false));

        // Name
        byte[] nameBytes = Utf8Codec.create().toUtf8Bytes(descriptor.getName());

        // Description
        byte[] descriptionBytes = Utf8Codec.create().toUtf8Bytes(descriptor.getDescription());

        // Name length
        writer.writeBytes(BitSerializer.writeUInt16(ArrayUtil.lengthOf(nameBytes), false));

        // Description length
        writer.writeBytes(BitSerializer.writeUInt16(ArrayUtil.lengthOf(descriptionBytes), false));

        // Name data
        writer.write(nameBytes);

        // Description data
        writer.write(descriptionBytes);

        return writer.toByteArray();
    }

    public static PeerDescriptor parse(DataBuffer buffer) {
        try {
            PeerSource source = PeerDescriptorBase.sourceFromCode(buffer.readUInt8(1));
            int nameLength = buffer.readUInt16(8);
            int descriptionLength = buffer.readUInt16(10);
            String name = buffer.readStringRange(12, nameLength);
            // The description starts right after the name. For example, a name length of 5 puts
            // the description at offset 17.
            String description = buffer.readStringRange(12 + nameLength, descriptionLength);

            return new PeerDescriptor(source, name, description);
        } catch (java.lang.Exception ex) {
            // Any exception while reading yields null, so callers must check the result.
            return null;
        }
    }

    private void setWindowSize(int windowSize) {
        this.windowSize = windowSize;
    }

    private void setSource(PeerSource source) {
        this.source = source;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    public byte[] toBytes() {
        return PeerDescriptor.serialize(this);
    }

    public int getWindowSize() {
        return windowSize;
    }

    public PeerSource getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }
}
