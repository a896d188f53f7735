/*
 * Feeds local media into WSS payloads. After initialize, frame-source listeners send each video
 * and audio frame through the base send, tagged with its stream id. Timestamps are reduced modulo
 * 2^32, and a timestamp lower than the previous one is logged. The binding and session factory
 * overrides return null when no connection parameters are set.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

class WssManager extends WssManagerBase<WssConnection, AbstractMediaStream, AudioStream, VideoStream, ApplicationStream, Item> {
    private static Logger logger = Log2.getLogger(WssManager.class);

    public WssManager(WssClientParameters clientParameters, WssConnectionParameters<WssConnection, AbstractMediaStream, AudioStream, VideoStream, ApplicationStream, Item> connectionParameters) {
        super(clientParameters, connectionParameters);
        this.lastVideoTimestamp = this.lastAudioTimestamp = 0;
    }

    /**
     * The last video timestamp after the modulo reduction; it starts at 0, so the first frame
     * never logs a reset.
     */
    private long lastVideoTimestamp;

    private void onVideoFrame(VideoFrame videoFrame) {
        // Modulo 2^32 keeps the timestamp within 32 bits; for example, 4294967396 becomes 100. A
        // decrease is only logged: the frame is still built and sent, and its timestamp becomes
        // the new reference.
        long timestamp = videoFrame.getTimestamp() % 4294967296L;
        if (timestamp < this.lastVideoTimestamp) {
            logger.fatal(StringUtil.format("Video timestamp has reset. Last value was {0}, next value will be {1}", HexFormatter.format(lastVideoTimestamp), HexFormatter.format(timestamp)));
        }
        this.lastVideoTimestamp = timestamp;

        // The video payload carries the frame's width and height in addition to the audio payload
        // fields.
        Item payload = this.payloadBuilder.buildVideoPayload(
            this.videoStreamId,
            videoFrame.getBuffer().getDataBuffer().toArray(),
            timestamp,
            videoFrame.getSize().getWidth(),
            videoFrame.getSize().getHeight()
        );

        super.send(payload);
    }

    /**
     * The last audio timestamp after the modulo reduction; it starts at 0 and is kept separately
     * from the video timestamp.
     */
    private long lastAudioTimestamp;

    private void onAudioFrame(MediaFrame audioFrame) {
        // Audio follows the same rule as video: the value is reduced modulo 2^32, a decrease is
        // logged, and the frame is sent anyway.
        long timestamp = audioFrame.getTimestamp() % 4294967296L;
        if (timestamp < this.lastAudioTimestamp) {
            logger.fatal(StringUtil.format("Audio timestamp has reset. Last value was {0}, next value will be {1}", HexFormatter.format(lastAudioTimestamp), HexFormatter.format(timestamp)));
        }
        this.lastAudioTimestamp = timestamp;

        Item payload = this.payloadBuilder.buildAudioPayload(
            this.audioStreamId,
            audioFrame.getBuffer().getDataBuffer().toArray(),
            timestamp
        );

        super.send(payload);
    }

    @Override
    protected MediaSourceBinding createMediaSourceBinding(LocalMedia audioMedia, LocalMedia videoMedia) {
        // Without connection parameters no binding is made, and null goes back to the caller.
        if (this.connectionParameters != null) {
            return new MediaSourceBinding(this.connectionParameters.getLocalEndpoint(), this.connectionParameters.getRemoteEndpoint());
        }
        else {
            return null;
        }
    }

    @Override
    protected WssSession createSession(MediaCollection collection, Transport transport, int controlPort, int dataPort) {
        if (this.connectionParameters != null) {
            // The session gets this manager and both ports together with the local and remote
            // endpoints from the connection parameters.
            return new WssSession(this.connectionParameters.getLocalEndpoint(), this.connectionParameters.getRemoteEndpoint(), transport, this, controlPort, dataPort);
        }
        else {
            return null;
        }
    }

    @Override
    protected void requestKeyFrame() {
        // A key frame is requested only when a frame source exists and the video stream id is
        // positive.
        if (this.frameSource != null && this.videoStreamId > 0) {
            logger.fatal(StringUtil.format("Requesting key frame from video stream with streamId {0}.", IntegerStrings.toDecimalString(this.videoStreamId)));
            this.frameSource.requestKeyFrame();
        }
    }

    @Override
    public void initialize(LocalMedia negotiatedAudioMedia, LocalMedia negotiatedVideoMedia, int iceTrickleTransportType, int maxFrameWidth, int maxFrameHeight, int maxFrameRate) {
        // The base initialize runs before any listeners are attached to frameSource. Each callback
        // carries a fixed id, which names its listener to the frame source.
        super.initialize(negotiatedAudioMedia, negotiatedVideoMedia, iceTrickleTransportType, maxFrameWidth, maxFrameHeight, maxFrameRate);

        this.frameSource.addFrameListeners(
            new IdentifiedCallback<VideoFrame>() { @Override public void invoke(VideoFrame videoFrame) { onVideoFrame(videoFrame); } @Override public String getId() { return "fm.lanvozo.WssManager.onVideoFrame"; } },
            new IdentifiedCallback<MediaFrame>() { @Override public void invoke(MediaFrame audioFrame) { onAudioFrame(audioFrame); } @Override public String getId() { return "fm.lanvozo.WssManager.onAudioFrame"; } }
        );
    }
}
