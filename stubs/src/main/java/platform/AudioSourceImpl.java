/*
 * Stand-in for the media SDK's Android microphone source. Robolectric has no microphone: it starts and stops but captures nothing.
 */
package platform;

import android.content.Context;
import android.media.AudioRecord;
import fm.lanvozo.AudioConfig;
import fm.lanvozo.AudioSource;

public class AudioSourceImpl extends AudioSource {
    private final Context context;

    public AudioSourceImpl(Context context, AudioConfig config) {
        super(config);
        this.context = context;
    }

    public Context getContext() { return context; }

    /** How much audio, in milliseconds, the microphone's smallest buffer holds at this config. */
    public static int getBufferDelay(AudioConfig config) {
        int channels = config.getChannelCount() == 1 ? android.media.AudioFormat.CHANNEL_IN_MONO : android.media.AudioFormat.CHANNEL_IN_STEREO;
        int bytes = AudioRecord.getMinBufferSize(config.getClockRate(), channels, android.media.AudioFormat.ENCODING_PCM_16BIT);
        return Math.max(0, bytes) * 1000 / (config.getClockRate() * config.getChannelCount() * 2);
    }

    @Override
    public String getLabel() { return "Android Audio Source"; }
}
