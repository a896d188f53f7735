/*
 * Abstract base for frames read from a DataBuffer. create peeks at the type byte at index and
 * hands parsing to the matching subclass, which reports the bytes it consumed through frameLength.
 */
package lanvozo;

abstract class Frame2 {
    protected Frame2() { }

    public static Frame2 create(DataBuffer buffer, int index, IntHolder frameLength) {
        int b = buffer.readUInt8(index);
        if (b == FrameType.shutdownChunkType()) {
            return ShutdownChunk.parse(buffer, index, frameLength);
        }
        if (b == FrameType.secondaryFrameType()) {
            return SecondaryFrame.parse(buffer, index, frameLength);
        }
        if (b == FrameType.stringExtensionType()) {
            return StringExtension.parse(buffer, index, frameLength);
        }
        // A type byte that matches none of the three checks is parsed as a raw packet, so create
        // never rejects a frame on its type alone.
        return RawPacket.parse(buffer, index, frameLength);
    }

    private int kind;
    public int getKind() {
        return kind;
    }
    protected void setKind(int value) {
        kind = value;
    }

    public abstract int getLength();

    public abstract DataBuffer getPayload();
}
