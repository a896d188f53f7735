/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the local media of a call or a recording: it builds the capture pipeline from the hooks a subclass gives (sources, encoders, view, recorders), starts and stops the sources, and records the first audio and video encoding to the sinks that createAudioRecorder and createVideoRecorder give. No frames flow here (no native codecs); the sinks are opened and closed around the recording.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class RtcLocalMedia<TView> {
    private static final AudioFormat OPUS = new AudioFormat(AudioFormat.OpusName, new AudioConfig(48000, 2));

    private final String id = UUID.randomUUID().toString();
    private final boolean disableAudio;
    private final boolean disableVideo;
    private final AecContext aecContext;

    private final List<MediaElement> elements = new ArrayList<>();
    private final List<VideoFormat> videoFormats = new ArrayList<>();
    private AudioSource audioSource;
    private VideoSource videoSource;
    private ViewSink<TView> viewSink;
    private AudioSink audioRecorder;
    private VideoSink videoRecorder;
    private boolean initialized;

    protected RtcLocalMedia(boolean disableAudio, boolean disableVideo, AecContext aecContext) {
        this.disableAudio = disableAudio;
        this.disableVideo = disableVideo;
        this.aecContext = aecContext;
    }

    public String getId() { return id; }

    public AecContext getAecContext() { return aecContext; }

    public AudioSource getAudioSource() { return audioSource; }

    public VideoSource getVideoSource() { return videoSource; }

    public ViewSink<TView> getViewSink() { return viewSink; }

    public boolean isRecordingAudio() { return audioRecorder != null; }

    public boolean isRecordingVideo() { return videoRecorder != null; }

    public abstract TView getView();

    protected abstract AudioSource createAudioSource(AudioConfig config);

    protected abstract VideoSource createVideoSource();

    protected abstract ViewSink<TView> createViewSink();

    protected abstract AudioEncoder createOpusEncoder(AudioConfig config);

    protected abstract VideoEncoder createVp8Encoder();

    protected abstract VideoEncoder createVp9Encoder();

    protected abstract VideoEncoder createH264Encoder();

    protected abstract VideoPipe createImageConverter(VideoFormat outputFormat);

    protected abstract AudioSink createAudioRecorder(AudioFormat audioFormat);

    protected abstract VideoSink createVideoRecorder(VideoFormat videoFormat);

    /** Builds the pipeline once: the sources, the echo canceller, the encoders a subclass gives, the view. */
    public synchronized boolean initialize() {
        if (initialized) return false;
        initialized = true;
        if (!disableAudio) {
            audioSource = createAudioSource(OPUS.getConfig());
            add(audioSource);
            if (aecContext != null) aecContext.getProcessor();
            add(createOpusEncoder(OPUS.getConfig()));
        }
        if (!disableVideo) {
            videoSource = createVideoSource();
            add(videoSource);
            addVideo(VideoFormat.Vp8Name, createVp8Encoder());
            addVideo(VideoFormat.Vp9Name, createVp9Encoder());
            addVideo(VideoFormat.H264Name, createH264Encoder());
            viewSink = createViewSink();
            add(viewSink);
        }
        return true;
    }

    private void add(MediaElement element) {
        if (element != null) elements.add(element);
    }

    private void addVideo(String name, VideoEncoder encoder) {
        if (encoder == null) return;
        VideoFormat format = new VideoFormat(name);
        videoFormats.add(format);
        add(createImageConverter(format));
        add(encoder);
    }

    public Future<Object> start() {
        initialize();
        return all(audioSource == null ? null : audioSource.start(), videoSource == null ? null : videoSource.start());
    }

    public Future<Object> stop() {
        return all(audioSource == null ? null : audioSource.stop(), videoSource == null ? null : videoSource.stop());
    }

    private static Future<Object> all(Future<Object> audio, Future<Object> video) {
        Future<Object> result = new Future<>();
        Future<Object> first = audio == null ? Future.resolved(null) : audio;
        first.fail(result::reject).then(a -> {
            Future<Object> second = video == null ? Future.resolved(null) : video;
            second.fail(result::reject).then(result::resolve);
        });
        return result;
    }

    /** Starts writing the Opus audio to the sink that createAudioRecorder gives; false without audio. */
    public synchronized boolean startAudioRecording() {
        if (audioSource == null || audioRecorder != null) return false;
        audioRecorder = createAudioRecorder(OPUS);
        return audioRecorder != null;
    }

    /** Starts writing the first video encoding to the sink that createVideoRecorder gives; false without video. */
    public synchronized boolean startVideoRecording() {
        if (videoSource == null || videoRecorder != null || videoFormats.isEmpty()) return false;
        videoRecorder = createVideoRecorder(videoFormats.get(0));
        return videoRecorder != null;
    }

    public synchronized void stopAudioRecording() {
        if (audioRecorder != null) audioRecorder.destroy();
        audioRecorder = null;
    }

    public synchronized void stopVideoRecording() {
        if (videoRecorder != null) videoRecorder.destroy();
        videoRecorder = null;
    }

    /** Closes the recorders and releases the pipeline. */
    public synchronized void destroy() {
        stopAudioRecording();
        stopVideoRecording();
        for (MediaElement element : elements) element.destroy();
        elements.clear();
        audioSource = null;
        videoSource = null;
        viewSink = null;
    }
}
