/*
 * Stand-in for the bundled media SDK's media engine (the SDK's own RtcRemoteMedia in src/main/java stays
 * out: the remote media base, the tracks and most of the pipeline model it builds on exist in neither copy): the remote media of
 * a call: it builds the receiving pipeline once from the hooks a subclass gives (decoders, converters,
 * the speaker sink, the view). No frames flow here (no native codecs).
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class RtcRemoteMedia<TView> {
    private static final AudioConfig OPUS = new AudioConfig(48000, 2);

    private final String id = UUID.randomUUID().toString();
    private final boolean disableAudio;
    private final boolean disableVideo;
    private final AecContext aecContext;
    private final List<MediaElement> elements = new ArrayList<>();
    private ViewSink<TView> viewSink;
    private boolean initialized;

    protected RtcRemoteMedia(boolean disableAudio, boolean disableVideo, AecContext aecContext) {
        this.disableAudio = disableAudio;
        this.disableVideo = disableVideo;
        this.aecContext = aecContext;
    }

    public String getId() { return id; }

    /** The view the remote video shows in; null before initialize or without video. */
    public TView getView() { return viewSink == null ? null : viewSink.getView(); }

    protected abstract AudioSink createAudioSink(AudioConfig config);

    protected abstract AudioDecoder createOpusDecoder(AudioConfig config);

    protected abstract VideoPipe createImageConverter(VideoFormat outputFormat);

    protected abstract ViewSink<TView> createViewSink();

    protected abstract AudioSink createAudioRecorder(AudioFormat audioFormat);

    protected abstract VideoSink createVideoRecorder(VideoFormat videoFormat);

    protected abstract VideoDecoder createVp8Decoder();

    protected abstract VideoDecoder createVp9Decoder();

    protected abstract VideoDecoder createH264Decoder();

    /** Builds the pipeline once: decoders, the speaker (fed to the echo canceller), the converters, the view. */
    public synchronized boolean initialize() {
        if (initialized) return false;
        initialized = true;
        if (!disableAudio) {
            add(createOpusDecoder(OPUS));
            add(createAudioSink(OPUS));
            if (aecContext != null) aecContext.getOutputMixerSink(OPUS);
        }
        if (!disableVideo) {
            add(createVp8Decoder());
            add(createVp9Decoder());
            add(createH264Decoder());
            add(createImageConverter(new VideoFormat("I420")));
            viewSink = createViewSink();
            add(viewSink);
        }
        return true;
    }

    private void add(MediaElement element) {
        if (element != null) elements.add(element);
    }

    public synchronized void destroy() {
        for (MediaElement element : elements) element.destroy();
        elements.clear();
        viewSink = null;
    }
}
