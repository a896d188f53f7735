/*
 * A status chunk over a DataBuffer, disabled by default, whose count and kind are read as bit
 * fields from the buffer.
 */
package lanvozo;

public class FlagSettings extends PacketStatusChunk {
    public FlagSettings(DataBuffer buffer) {
        super(FlagSettings.isEnabledByDefault(), buffer);
    }

    public static boolean isEnabledByDefault() {
        return false;
    }

    public int getCount()
    {
        return super.getBuffer().readBits13(0, 3);
    }

    public PacketReceptionState getKind() {
        // The raw value is raised by one before lookup, so raw 0 maps to assigned value 1.
        return PacketReceptionState.getByAssignedValue(super.getBuffer().readBits2(0, 1) + 1);
    }
}
