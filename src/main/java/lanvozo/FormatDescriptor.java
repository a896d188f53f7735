package lanvozo;

/**
 * A media format as SDP's rtpmap names it: the encoding name, the clock rate and the channel count.
 */
public class FormatDescriptor {
    private final String name;
    private final int clockRate;
    private final int channelCount;

    public FormatDescriptor(String name, int clockRate, int channelCount) {
        this.name = name;
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public String getName() {
        return name;
    }

    public int getClockRate() {
        return clockRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * The same format: encoding names match case-insensitively (RFC 4855, 3), and the clock rate
     * and channel count are equal.
     */
    public boolean isEquivalent(FormatDescriptor other) {
        return other != null && (name == null ? other.name == null : name.equalsIgnoreCase(other.name)) && clockRate == other.clockRate && channelCount == other.channelCount;
    }
}
