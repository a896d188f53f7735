/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own audio stream, `AudioStream` in both copies, stays out on the pipeline that neither copy holds; its video stream is in neither): the video stream of a connection: from the local media, to the remote media if there is one.
 */
package fm.lanvozo;

public class MediaVideoStream extends ConnectionStream {
    public MediaVideoStream(RtcLocalMedia<?> localMedia) {
        this(localMedia, null);
    }

    public MediaVideoStream(RtcLocalMedia<?> localMedia, RtcRemoteMedia<?> remoteMedia) {
        super(localMedia, remoteMedia);
    }
}
