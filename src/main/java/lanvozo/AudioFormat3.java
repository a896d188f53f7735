package lanvozo;

/**
 * An audio format of the pipeline: the encoding's name, its clock rate and channel count.
 */
public class AudioFormat3 extends MediaFormat<AudioFormat3> {
    private final int clockRate;
    private final int channelCount;

    public AudioFormat3(String name, int clockRate, int channelCount) {
        super(name);
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public int getClockRate() {
        return clockRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Also needs the same clock rate and channel count.
     */
    @Override
    public boolean isCompatible(AudioFormat3 format) {
        return super.isCompatible(format) && clockRate == format.getClockRate() && channelCount == format.getChannelCount();
    }
}
