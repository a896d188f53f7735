/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own audio stream, `AudioStream` in both copies, stays out on the pipeline that neither copy holds; its video stream is in neither): the audio stream of a connection: from the local media, to the remote media if there is one.
 */
package fm.lanvozo;

public class MediaAudioStream extends ConnectionStream {
    public MediaAudioStream(RtcLocalMedia<?> localMedia) {
        this(localMedia, null);
    }

    public MediaAudioStream(RtcLocalMedia<?> localMedia, RtcRemoteMedia<?> remoteMedia) {
        super(localMedia, remoteMedia);
    }
}
