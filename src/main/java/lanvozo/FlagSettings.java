package lanvozo;

public class FlagSettings extends SettingsBase {
    public FlagSettings(DataBuffer buffer) {
        super(FlagSettings.isEnabledByDefault(), buffer);
    }

    /**
     * Always false; this is the value handed to the base constructor.
     */
    public static boolean isEnabledByDefault() {
        return false;
    }

    public int getCount()
    {
        return super.getBuffer().readInt16Le(0, 3);
    }

    public PacketReceptionState getKind() {
        return KindRegistry.fromValue(super.getBuffer().readUInt24(0, 1));
    }
}
