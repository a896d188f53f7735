/*
 * Binds the track sender base to video, passing along the given frame handler.
 */
package lanvozo;

class VideoStream2 extends TrackSenderBase<VideoBuffer, VideoBufferCollection, VideoFormat, VideoFrame>{

    public VideoStream2(EventHandler<VideoFrame> secondaryHandler) {
        super(MediaType.Video, secondaryHandler);
    }
}
