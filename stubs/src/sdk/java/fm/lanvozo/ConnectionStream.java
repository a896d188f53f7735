/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own audio stream, `AudioStream` in both copies, stays out on the pipeline that neither copy holds; its video stream is in neither): what the audio and the video stream of a connection share: the local media, the remote media if there is one, and the direction the local side sends in.
 */
package fm.lanvozo;

public abstract class ConnectionStream {
    private final RtcLocalMedia<?> localMedia;
    private final RtcRemoteMedia<?> remoteMedia;
    private StreamDirection direction = StreamDirection.SendReceive;

    protected ConnectionStream(RtcLocalMedia<?> localMedia, RtcRemoteMedia<?> remoteMedia) {
        this.localMedia = localMedia;
        this.remoteMedia = remoteMedia;
    }

    public RtcLocalMedia<?> getLocalMedia() { return localMedia; }

    public RtcRemoteMedia<?> getRemoteMedia() { return remoteMedia; }

    public StreamDirection getLocalDirection() { return direction; }

    public void setLocalDirection(StreamDirection direction) { this.direction = direction; }
}
