/*
 * Stand-in for the media SDK's Android speaker output (the sink that mixes what is played, and feeds the echo canceller). It plays nothing here.
 */
package platform;

import android.media.AudioTrack;
import fm.lanvozo.AudioConfig;
import fm.lanvozo.AudioSink;

public class AudioFilterImpl extends AudioSink {
    private final AudioConfig config;

    public AudioFilterImpl(AudioConfig config) {
        this.config = config;
    }

    public AudioConfig getConfig() { return config; }

    /** How much audio, in milliseconds, the speaker's smallest buffer holds at this config. */
    public static int getBufferDelay(AudioConfig config) {
        int channels = config.getChannelCount() == 1 ? android.media.AudioFormat.CHANNEL_OUT_MONO : android.media.AudioFormat.CHANNEL_OUT_STEREO;
        int bytes = AudioTrack.getMinBufferSize(config.getClockRate(), channels, android.media.AudioFormat.ENCODING_PCM_16BIT);
        return Math.max(0, bytes) * 1000 / (config.getClockRate() * config.getChannelCount() * 2);
    }

    @Override
    public String getLabel() { return "Android Audio Sink"; }
}
