package lanvozo;

/**
 * A media format of the pipeline: a name, and whether buffers of it are packetized (RTP payloads)
 * and encrypted. TFormat is the concrete subclass.
 */
public abstract class MediaFormatBase<TFormat extends MediaFormatBase<TFormat>> {
    private String name;
    private boolean isPacketized;
    private boolean isEncrypted;

    protected MediaFormatBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean getIsPacketized() {
        return isPacketized;
    }

    public void setIsPacketized(boolean value) {
        isPacketized = value;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(boolean value) {
        isEncrypted = value;
    }

    /**
     * A format is compatible with another of the same name (ignoring case) whose buffers are
     * packetized and encrypted alike.
     */
    public boolean isCompatible(TFormat format) {
        return format != null
                && StringUtil.equals(getName(), format.getName(), StringComparison.OrdinalIgnoreCase)
                && getIsPacketized() == format.getIsPacketized()
                && getIsEncrypted() == format.getIsEncrypted();
    }
}
