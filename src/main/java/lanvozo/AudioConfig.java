/*
 * Holds an audio channel count next to the clock rate that the constructor passes to ConfigBase,
 * and renders both as decimal text.
 */
package lanvozo;

public class AudioConfig extends ConfigBase<AudioConfig> {
    public AudioConfig(int clockRate, int channelCount) {
        super(clockRate);

        setChannelCount(channelCount);
    }

    private void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
    private int channelCount;
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public String toString() {
        // The first value comes from the base class's getSize and is printed under the Clock Rate
        // label.
        return StringUtil.format("Clock Rate: {0}, Channel Count: {1}", IntegerStrings.toDecimalString(super.getSize()), IntegerStrings.toDecimalString(getChannelCount()));
    }
}
