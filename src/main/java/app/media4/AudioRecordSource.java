/*
 * Captures audio through an AudioRecorder and raises each recorded chunk as a media frame from
 * this source. The constructor builds a FrameSink that forwards recorder events to D6_2. Its
 * writeFrame wraps the bytes, applies the output format and timestamp, then calls raiseFrame. L
 * and M return a Promise at once and pass the start or stop work to a7_2.b, where startRecording
 * or stopRecording settles it. destroy releases the recorder before the base class runs its own
 * destroy.
 */
package app.media4;

import app.audio.AudioConfigFormat;
import app.media2.AudioRecorder;
import app.media2.FrameSink;

import android.content.Context;

import lanvozo.D6_2;
import lanvozo.H3_2;
import lanvozo.M1_2;
import lanvozo.P_2;
import lanvozo.Promise;
import lanvozo.S_2;
import lanvozo.Z_2;
import lanvozo.a7_2;
import lanvozo.h0_2;

@Deprecated
public class AudioRecordSource extends h0_2 {

    private final AudioRecorder recorder;

    public AudioRecordSource(Context context, S_2 format) {
        super(new AudioConfigFormat(format));

        final AudioRecordSource self = this;

        FrameSink sink = new FrameSink() {

            @Override
            public void onOpened(String message) {
                D6_2.c(message);
            }

            @Override
            public void onClosed(String message) {
                D6_2.q(message);
            }

            @Override
            public void onWarning(String message) {
                D6_2.m(message);
            }

            @Override
            public void flush() {
                self.Y(true);
            }

            @Override
            public void writeFrame(byte[] frame, int length, long timestamp) {

                try {

                    // Only the first length bytes of frame are wrapped, and bytes past length are
                    // ignored. The byte order is then set from the output format before the frame
                    // is built.
                    M1_2 dataBuffer = M1_2.q0(frame, 0, length);
                    dataBuffer.f0(self.getOutputFormat().getLittleEndian());

                    P_2 formatSource = new P_2(dataBuffer, self.getOutputFormat());
                    Z_2 mediaFrame = new Z_2(self.V(dataBuffer.s()), formatSource);
                    mediaFrame.j0(timestamp);

                    // Any exception while building or raising the frame is caught and passed to
                    // D6_2.d, so one bad chunk does not reach the caller of writeFrame.
                    raiseFrame(mediaFrame);
                }
                catch (Exception e) {
                    D6_2.d("Could not raise frame from AudioRecordSource.", e);
                }
            }

            @Override
            public void onFailure(String message) {

                D6_2.a(message);
            }
        };

        recorder = new AudioRecorder(context,
                format.a(), format.c(), sink);

        // This can only be set after the recorder exists, because the value comes from it.
        setOutputSynchronizable(recorder.getOutputSynchronizable());
    }

    public static int getMinBufferSize(S_2 format) {
        return AudioRecorder.getMinBufferSize(
                format.a(), format.c());
    }

    /**
     * Resolves with null once start returns, or rejects with the exception start threw;
     * stopRecording does the same for stop.
     */
    private void startRecording(Promise promise) {

        try {
            recorder.start();
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    private void stopRecording(Promise promise) {

        try {
            recorder.stop();
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @Override
    protected H3_2<Object> L() {

        Promise promise = new Promise();

        final AudioRecordSource self = this;

        // The promise is returned before startRecording has run, so callers learn the outcome from
        // the promise and not from this return.
        a7_2.b(() -> self.startRecording(promise));

        return promise;
    }

    @Override
    protected H3_2<Object> M() {

        Promise promise = new Promise();

        final AudioRecordSource self = this;

        a7_2.b(() -> self.stopRecording(promise));

        return promise;
    }

    @Override
    public boolean destroy() {

        // The recorder is released first, then the base destroy result is returned unchanged.
        recorder.release();

        return super.destroy();
    }

    @Override
    public String getLabel() {
        return "Android AudioRecord Source";
    }
}
