/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own audio stream, `AudioStream` in both copies, stays out on the pipeline that neither copy holds; its video stream is in neither): the audio stream of a connection: from the local media, to the remote media if there is one.
 */
package fm.lanvozo;

public class MediaAudioStream {
    private final RtcLocalMedia<?> localMedia;
    private final RtcRemoteMedia<?> remoteMedia;
    private StreamDirection direction = StreamDirection.SendReceive;

    public MediaAudioStream(RtcLocalMedia<?> localMedia) {
        this(localMedia, null);
    }

    public MediaAudioStream(RtcLocalMedia<?> localMedia, RtcRemoteMedia<?> remoteMedia) {
        this.localMedia = localMedia;
        this.remoteMedia = remoteMedia;
    }

    public RtcLocalMedia<?> getLocalMedia() { return localMedia; }

    public RtcRemoteMedia<?> getRemoteMedia() { return remoteMedia; }

    public StreamDirection getLocalDirection() { return direction; }

    public void setLocalDirection(StreamDirection direction) { this.direction = direction; }
}
