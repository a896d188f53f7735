package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * The encoded audio that one media frame carries: its buffers and their format.
 */
public class FormatSource {
    private final DataBuffer[] dataBuffers;
    private AudioFormat format;

    public FormatSource(DataBuffer[] dataBuffers, AudioFormat format) {
        this.dataBuffers = dataBuffers;
        this.format = format;
    }

    public DataBuffer[] getDataBuffers() {
        return dataBuffers;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public void setFormat(AudioFormat value) {
        format = value;
    }
}
