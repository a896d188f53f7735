/*
 * A chunk carrying one enabled2 flag, typed with the shutdownCompleteChunk type, and its byte
 * encoding.
 */
package lanvozo;

class EnabledStateMessage extends FlaggedComponent {

    public EnabledStateMessage(boolean enabled) {
        super.setEnabled(false);
        super.setType(SctpChunkType.shutdownCompleteChunk());
        this.setEnabled2(enabled);
        super.setLast(false);
    }

    public static byte[] serialize(EnabledStateMessage chunk) {
        ByteWriter writer = new ByteWriter();

        // Output is 4 bytes: the type at byte 0, 1 or 0 for enabled2 at byte 1, and a 16-bit value
        // of 4 inserted at offset 2.
        writer.write((byte)chunk.getType());
        writer.write(chunk.isEnabled2() ? (byte)1 : (byte)0);
        writer.insert(2, BitSerializer.writeUInt16(4, false));

        return writer.toByteArray();
    }

    public static EnabledStateMessage parse(byte[] buffer, IntHolder consumed) {
        try {
            // Reads only byte 1 and always reports 4 bytes consumed. A buffer shorter than 2 bytes
            // throws inside the try, so the method returns null with 0 consumed.
            boolean enabled = (buffer[1] == (byte)1);

            consumed.setValue(4);
            return new EnabledStateMessage(enabled);
        }
        catch (Exception e) {
            consumed.setValue(0);
            return null;
        }
    }

    @Override
    public byte[] toBytes() {
        return EnabledStateMessage.serialize(this);
    }

    private boolean enabled2;

    public boolean isEnabled2() {
        return this.enabled2;
    }

    public void setEnabled2(boolean enabled) {
        this.enabled2 = enabled;
    }
}
