/*
 * Plays media frames through an AudioTrackPlayer built from the format's sample rate and channel
 * count. Each processed frame's data buffer is written straight to that player, and destroying the
 * sink closes it.
 */
package app.media4;

import app.audio.AudioConfigFormat;
import app.media2.AudioTrackPlayer;

import lanvozo.M1_2;
import lanvozo.P_2;
import lanvozo.S_2;
import lanvozo.Z_2;
import lanvozo.g0_2;

public class AudioTrackSink extends g0_2 {

    private final AudioTrackPlayer track;

    public AudioTrackSink(S_2 format) {
        super(new AudioConfigFormat(format));

        int SampleRate = format.a();
        int ChannelCount = format.c();

        track = new AudioTrackPlayer(SampleRate, ChannelCount);
    }

    public static int getMinBufferSize(S_2 format) {
        // Uses the same two format values as the constructor, so the size matches the player this
        // sink would create.
        return AudioTrackPlayer.computeBufferFrames
                (format.a(), format.c());
    }

    @Override
    protected void doDestroy() {
        track.close();
    }

    @Override
    public String getLabel() {
        return "Android AudioTrack Sink";
    }

    @Override
    protected void doProcessFrame(Z_2 mediaFrame, P_2 source) {

        M1_2 buffer = source.getDataBuffer();
        track.writeFrames(buffer.m(), buffer.p(), buffer.s());
    }
}
