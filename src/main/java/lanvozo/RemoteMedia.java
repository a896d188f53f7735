/*
 * Builds the receive-side media graph for a remote participant. For each enabled audio codec it
 * wires a depacketizer, decoder, optional converter, synchronizer and output sink; for each
 * enabled video codec it wires a depacketizer chain, decoder, optional view converter and
 * synchronizer. It then branches all codec paths under one audio track and one video track. The
 * constructor only records the audio, view and AEC settings, and initializeWith must be called to
 * build the graph; only the first call does any work. Codec parts come from overridable factory
 * methods, several of them abstract, so a subclass supplies platform decoders, sinks and the view.
 * While media flows, frame handlers on every stage record which stage instance last produced a
 * frame and fire a change callback.
 */
package lanvozo;

import fm.lanvozo.opus.Depacketizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one set of pipe fields per codec, filled during initialization and exposed through public
 * getters. The setters are private, so outside code can read the built graph but not replace its
 * parts. TView is the platform view type returned by the view sink.
 */
public abstract class RemoteMedia<TView> extends MediaCollection implements IdentifiedView<TView> {

    /**
     * Shared by all instances. Most failures while building the graph are logged here at debug
     * level and are not thrown, so one broken codec does not stop the others.
     */
    private static Logger log = Log2.getLogger(RemoteMedia.class);

    private List<EventHandler<AudioPipe>> audioConverterListeners = new ArrayList<EventHandler<AudioPipe>>();

    private List<EventHandler<AudioDecoder>> audioDecoderListeners = new ArrayList<EventHandler<AudioDecoder>>();

    private List<EventHandler<AudioPipe>> audioDepacketizerListeners = new ArrayList<EventHandler<AudioPipe>>();

    private List<EventHandler<AudioTrackSink>> audioSinkListeners = new ArrayList<EventHandler<AudioTrackSink>>();

    private List<EventHandler<AudioSynchronizer>> audioSynchronizerListeners = new ArrayList<EventHandler<AudioSynchronizer>>();

    private List<EventHandler<VideoPipe>> videoConverterListeners = new ArrayList<EventHandler<VideoPipe>>();

    private List<EventHandler<VideoDecoder>> videoDecoderListeners = new ArrayList<EventHandler<VideoDecoder>>();

    private List<EventHandler<VideoPipe>> videoDepacketizerListeners = new ArrayList<EventHandler<VideoPipe>>();

    private List<EventHandler<VideoConverter>> videoSynchronizerListeners = new ArrayList<EventHandler<VideoConverter>>();

    // The internal callbacks for changes to the current pipes.
    private EventHandler<AudioPipe> audioConverterListener = null;

    private EventHandler<AudioDecoder> audioDecoderListener = null;

    private EventHandler<AudioPipe> audioDepacketizerListener = null;

    private EventHandler<AudioTrackSink> audioSinkListener = null;

    private EventHandler<AudioSynchronizer> audioSynchronizerListener = null;

    private EventHandler<VideoPipe> videoConverterListener = null;

    private EventHandler<VideoDecoder> videoDecoderListener = null;

    private EventHandler<VideoPipe> videoDepacketizerListener = null;

    private EventHandler<VideoConverter> videoSynchronizerListener = null;

    // The pipes that most recently processed a frame.
    private AudioPipe audioConverter;

    private AudioDecoder audioDecoder;

    private AudioPipe audioDepacketizer;

    private AudioTrackSink audioSink;

    private AudioSynchronizer audioSynchronizer;

    private VideoPipe videoConverter;

    private VideoDecoder videoDecoder;

    private VideoPipe videoDepacketizer;

    private VideoConverter videoSynchronizer;

    /**
     * The Opus fields below stay null when Opus is disabled or its decoder factory throws or
     * returns null. opusConverter also stays null while AEC is disabled, because the decoder then
     * feeds its own output sink directly.
     */
    private AudioPipe opusDepacketizer;

    private AudioDecoder opusDecoder;

    private AudioPipe opusConverter;

    private AudioSynchronizer opusSynchronizer;

    private AudioTrackSink opusSink;

    /**
     * G.722 branch parts, filled by the same sequence as Opus and null under the same conditions.
     */
    private AudioPipe g722Depacketizer;

    private AudioDecoder g722Decoder;

    private AudioPipe g722Converter;

    private AudioSynchronizer g722Synchronizer;

    private AudioTrackSink g722Sink;

    /**
     * PCMU branch parts; like the other audio branches, the converter is only set when AEC is
     * enabled.
     */
    private AudioPipe pcmuDepacketizer;

    private AudioDecoder pcmuDecoder;

    private AudioPipe pcmuConverter;

    private AudioSynchronizer pcmuSynchronizer;

    private AudioTrackSink pcmuSink;

    /**
     * The g711a fields hold the PCMA branch, which is the name the log messages in initializeWith
     * use.
     */
    private AudioPipe g711aDepacketizer;

    private AudioDecoder g711aDecoder;

    private AudioPipe g711aConverter;

    private AudioSynchronizer g711aSynchronizer;

    private AudioTrackSink g711aSink;

    /**
     * L16 branch parts, built from the l16 decoder and depacketizer classes.
     */
    private AudioPipe l16Depacketizer;

    private AudioDecoder l16Decoder;

    private AudioPipe l16Converter;

    private AudioSynchronizer l16Synchronizer;

    private AudioTrackSink l16Sink;

    /**
     * VP8 parts. vp8Converter is only created when a view sink exists. vp8Synchronizer is a
     * VideoConverter built on the converter's output format, or on the decoder's output format
     * when there is no converter.
     */
    private VideoPipe vp8Depacketizer;

    private VideoDecoder vp8Decoder;

    private VideoPipe vp8Converter;

    private VideoConverter vp8Synchronizer;

    private VideoPipe vp9Depacketizer;

    private VideoDecoder vp9Decoder;

    private VideoPipe vp9Converter;

    private VideoConverter vp9Synchronizer;

    // One depacketizer chain per H.264 decoder.
    private VideoPipe[][] h264Depacketizers;

    /**
     * Parallel to h264Depacketizers: index i in every H.264 array belongs to the same decoder, and
     * a slot stays null when that decoder entry is null.
     */
    private VideoDecoder[] h264Decoders;

    /**
     * Slot i is null when no view sink was created, and the synchronizer at i is then built from
     * the decoder's own output format.
     */
    private VideoPipe[] h264Converters;

    private VideoConverter[] h264Synchronizers;

    /**
     * The H.265 fields stay null unless a subclass overrides createH265Decoder, because its
     * default returns null.
     */
    private VideoPipe h265Depacketizer;

    private VideoDecoder h265Decoder;

    private VideoPipe h265Converter;

    private VideoConverter h265Synchronizer;

    /**
     * Created once in initializeWith when the view is enabled. If creation throws it stays null,
     * and every video branch then skips its view converter and the final view stage.
     */
    private ViewSink<TView> viewSink;

    /**
     * When true, initializeWith builds no video graph and no view sink, so getView returns null.
     */
    private boolean viewDisabled;

    /**
     * Each codec flag makes initializeWith skip that codec's whole branch when true, including
     * decoder creation.
     */
    private boolean vp8Disabled;

    private boolean h264Disabled;

    private boolean vp9Disabled;

    private boolean h265Disabled;

    /**
     * Opus decoder config: 48000 Hz, 2 channels. Each format field goes only to its codec's
     * decoder factory; the depacketizer and output sink are then built from the decoder's own
     * input and output configs.
     */
    private AudioConfig opusFormat = new AudioConfig(48000, 2);

    private boolean opusDisabled;

    /**
     * G.722 decoder config: 16000 Hz, mono.
     */
    private AudioConfig g722Format = new AudioConfig(16000, 1);

    private boolean g722Disabled;

    /**
     * PCMU decoder config: 8000 Hz, mono; the PCMA field below uses the same values.
     */
    private AudioConfig pcmuFormat = new AudioConfig(8000, 1);

    private boolean pcmuDisabled;

    private AudioConfig g711aFormat = new AudioConfig(8000, 1);

    private boolean g711aDisabled;

    /**
     * L16 decoder config: 48000 Hz, 2 channels, the same values as the Opus field.
     */
    private AudioConfig l16Format = new AudioConfig(48000, 2);

    private boolean l16Disabled;

    // Replaces the Opus and VP8 depacketizers with format pipes.
    private boolean identity;

    /**
     * When true, initializeWith builds no audio graph, and isAecDisabled reports true even if an
     * AEC context is held.
     */
    private boolean audioDisabled;

    // Audio sinks created deactivated for each depacketizer.
    private ArrayList<AudioTrackSink> audioSinks = new ArrayList<AudioTrackSink>();

    // Video sinks created deactivated for each depacketizer.
    private ArrayList<VideoSink> videoSinks = new ArrayList<VideoSink>();

    // The AEC context.
    private Cards aec;

    // Ensure proper initialization state.
    private Object initLock = new Object();

    // Keep track of initialization state.
    private boolean initialized = false;

    private Object stateLock = new Object();

    private Object secondaryLock = new Object();

    /**
     * Only records settings; no pipe is created until initializeWith runs. An AEC context whose
     * processor exists but is not in the Initialized state is dropped before it is stored, so AEC
     * is treated as disabled. A context with no processor is kept as is.
     */
    public RemoteMedia(boolean audioDisabled, boolean viewDisabled, Cards aec) {
        if (aec != null) {
            boolean disposed = false;
            // The nested ifs have no braces. The state is read only when a processor exists, which
            // keeps getState from being called on a null processor.
            if (aec.getProcessor() != null)
                if (!ObjectUtil.areEqual(aec.getProcessor().getState(), TrackBase.Initialized))
                    disposed = true;

            if (disposed) {
                log.verbose("Remote media received a reference to a destroyed AEC context. AEC will be disabled.");
                // Reassigning the parameter makes setAec below store null, which makes
                // isAecDisabled true for every audio branch.
                aec = null;
            }
        }

        setAudioDisabled(audioDisabled);
        setViewDisabled(viewDisabled);
        setAec(aec);
    }

    /**
     * Holds the converter instance that last produced a frame, as recorded by
     * onAudioConverterFrame. It is null until one does, and stays null while AEC is disabled
     * because no converter is wired then.
     */
    public AudioPipe getAudioConverter() {
        return this.audioConverter;
    }

    private void setAudioConverter(AudioPipe audioConverter) {
        this.audioConverter = audioConverter;
    }

    public AudioDecoder getAudioDecoder() {
        return this.audioDecoder;
    }

    private void setAudioDecoder(AudioDecoder audioDecoder) {
        this.audioDecoder = audioDecoder;
    }

    public AudioPipe getAudioDepacketizer() {
        return this.audioDepacketizer;
    }

    private void setAudioDepacketizer(AudioPipe audioDepacketizer) {
        this.audioDepacketizer = audioDepacketizer;
    }

    /**
     * Set by onAudioSinkFrame when AEC is disabled. With AEC enabled, createAudioTrack assigns the
     * AEC output sink during initialization, since no frame handler is attached to that sink.
     */
    public AudioTrackSink getAudioSink() {
        return this.audioSink;
    }

    private void setAudioSink(AudioTrackSink audioSink) {
        this.audioSink = audioSink;
    }

    public AudioSynchronizer getAudioSynchronizer() {
        return this.audioSynchronizer;
    }

    private void setAudioSynchronizer(AudioSynchronizer audioSynchronizer) {
        this.audioSynchronizer = audioSynchronizer;
    }

    public VideoPipe getVideoConverter() {
        return this.videoConverter;
    }

    private void setVideoConverter(VideoPipe videoConverter) {
        this.videoConverter = videoConverter;
    }

    public VideoDecoder getVideoDecoder() {
        return this.videoDecoder;
    }

    private void setVideoDecoder(VideoDecoder videoDecoder) {
        this.videoDecoder = videoDecoder;
    }

    public VideoPipe getVideoDepacketizer() {
        return this.videoDepacketizer;
    }

    private void setVideoDepacketizer(VideoPipe videoDepacketizer) {
        this.videoDepacketizer = videoDepacketizer;
    }

    public VideoConverter getVideoSynchronizer() {
        return this.videoSynchronizer;
    }

    private void setVideoSynchronizer(VideoConverter videoSynchronizer) {
        this.videoSynchronizer = videoSynchronizer;
    }

    public AudioPipe getOpusDepacketizer() {
        return this.opusDepacketizer;
    }

    private void setOpusDepacketizer(AudioPipe opusDepacketizer) {
        this.opusDepacketizer = opusDepacketizer;
    }

    public AudioDecoder getOpusDecoder() {
        return this.opusDecoder;
    }

    private void setOpusDecoder(AudioDecoder opusDecoder) {
        this.opusDecoder = opusDecoder;
    }

    public AudioPipe getOpusConverter() {
        return this.opusConverter;
    }

    private void setOpusConverter(AudioPipe opusConverter) {
        this.opusConverter = opusConverter;
    }

    public AudioSynchronizer getOpusSynchronizer() {
        return this.opusSynchronizer;
    }

    private void setOpusSynchronizer(AudioSynchronizer opusSynchronizer) {
        this.opusSynchronizer = opusSynchronizer;
    }

    public AudioTrackSink getOpusSink() {
        return this.opusSink;
    }

    private void setOpusSink(AudioTrackSink opusSink) {
        this.opusSink = opusSink;
    }

    public AudioPipe getG722Depacketizer() {
        return this.g722Depacketizer;
    }

    private void setG722Depacketizer(AudioPipe g722Depacketizer) {
        this.g722Depacketizer = g722Depacketizer;
    }

    public AudioDecoder getG722Decoder() {
        return this.g722Decoder;
    }

    private void setG722Decoder(AudioDecoder g722Decoder) {
        this.g722Decoder = g722Decoder;
    }

    public AudioPipe getG722Converter() {
        return this.g722Converter;
    }

    private void setG722Converter(AudioPipe g722Converter) {
        this.g722Converter = g722Converter;
    }

    public AudioSynchronizer getG722Synchronizer() {
        return this.g722Synchronizer;
    }

    private void setG722Synchronizer(AudioSynchronizer g722Synchronizer) {
        this.g722Synchronizer = g722Synchronizer;
    }

    public AudioTrackSink getG722Sink() {
        return this.g722Sink;
    }

    private void setG722Sink(AudioTrackSink g722Sink) {
        this.g722Sink = g722Sink;
    }

    public AudioPipe getPcmuDepacketizer() {
        return this.pcmuDepacketizer;
    }

    private void setPcmuDepacketizer(AudioPipe pcmuDepacketizer) {
        this.pcmuDepacketizer = pcmuDepacketizer;
    }

    public AudioDecoder getPcmuDecoder() {
        return this.pcmuDecoder;
    }

    private void setPcmuDecoder(AudioDecoder pcmuDecoder) {
        this.pcmuDecoder = pcmuDecoder;
    }

    public AudioPipe getPcmuConverter() {
        return this.pcmuConverter;
    }

    private void setPcmuConverter(AudioPipe pcmuConverter) {
        this.pcmuConverter = pcmuConverter;
    }

    public AudioSynchronizer getPcmuSynchronizer() {
        return this.pcmuSynchronizer;
    }

    private void setPcmuSynchronizer(AudioSynchronizer pcmuSynchronizer) {
        this.pcmuSynchronizer = pcmuSynchronizer;
    }

    public AudioTrackSink getPcmuSink() {
        return this.pcmuSink;
    }

    private void setPcmuSink(AudioTrackSink pcmuSink) {
        this.pcmuSink = pcmuSink;
    }

    public AudioPipe getG711aDepacketizer() {
        return this.g711aDepacketizer;
    }

    private void setG711aDepacketizer(AudioPipe g711aDepacketizer) {
        this.g711aDepacketizer = g711aDepacketizer;
    }

    public AudioDecoder getG711aDecoder() {
        return this.g711aDecoder;
    }

    private void setG711aDecoder(AudioDecoder g711aDecoder) {
        this.g711aDecoder = g711aDecoder;
    }

    public AudioPipe getG711aConverter() {
        return this.g711aConverter;
    }

    private void setG711aConverter(AudioPipe g711aConverter) {
        this.g711aConverter = g711aConverter;
    }

    public AudioSynchronizer getG711aSynchronizer() {
        return this.g711aSynchronizer;
    }

    private void setG711aSynchronizer(AudioSynchronizer g711aSynchronizer) {
        this.g711aSynchronizer = g711aSynchronizer;
    }

    public AudioTrackSink getG711aSink() {
        return this.g711aSink;
    }

    private void setG711aSink(AudioTrackSink g711aSink) {
        this.g711aSink = g711aSink;
    }

    public AudioPipe getL16Depacketizer() {
        return this.l16Depacketizer;
    }

    private void setL16Depacketizer(AudioPipe l16Depacketizer) {
        this.l16Depacketizer = l16Depacketizer;
    }

    public AudioDecoder getL16Decoder() {
        return this.l16Decoder;
    }

    private void setL16Decoder(AudioDecoder l16Decoder) {
        this.l16Decoder = l16Decoder;
    }

    public AudioPipe getL16Converter() {
        return this.l16Converter;
    }

    private void setL16Converter(AudioPipe l16Converter) {
        this.l16Converter = l16Converter;
    }

    public AudioSynchronizer getL16Synchronizer() {
        return this.l16Synchronizer;
    }

    private void setL16Synchronizer(AudioSynchronizer l16Synchronizer) {
        this.l16Synchronizer = l16Synchronizer;
    }

    public AudioTrackSink getL16Sink() {
        return this.l16Sink;
    }

    private void setL16Sink(AudioTrackSink l16Sink) {
        this.l16Sink = l16Sink;
    }

    public VideoPipe getVp8Depacketizer() {
        return this.vp8Depacketizer;
    }

    private void setVp8Depacketizer(VideoPipe vp8Depacketizer) {
        this.vp8Depacketizer = vp8Depacketizer;
    }

    public VideoDecoder getVp8Decoder() {
        return this.vp8Decoder;
    }

    private void setVp8Decoder(VideoDecoder vp8Decoder) {
        this.vp8Decoder = vp8Decoder;
    }

    public VideoPipe getVp8Converter() {
        return this.vp8Converter;
    }

    private void setVp8Converter(VideoPipe vp8Converter) {
        this.vp8Converter = vp8Converter;
    }

    public VideoConverter getVp8Synchronizer() {
        return this.vp8Synchronizer;
    }

    private void setVp8Synchronizer(VideoConverter vp8Synchronizer) {
        this.vp8Synchronizer = vp8Synchronizer;
    }

    public VideoPipe getVp9Depacketizer() {
        return this.vp9Depacketizer;
    }

    private void setVp9Depacketizer(VideoPipe vp9Depacketizer) {
        this.vp9Depacketizer = vp9Depacketizer;
    }

    public VideoDecoder getVp9Decoder() {
        return this.vp9Decoder;
    }

    private void setVp9Decoder(VideoDecoder vp9Decoder) {
        this.vp9Decoder = vp9Decoder;
    }

    public VideoPipe getVp9Converter() {
        return this.vp9Converter;
    }

    private void setVp9Converter(VideoPipe vp9Converter) {
        this.vp9Converter = vp9Converter;
    }

    public VideoConverter getVp9Synchronizer() {
        return this.vp9Synchronizer;
    }

    private void setVp9Synchronizer(VideoConverter vp9Synchronizer) {
        this.vp9Synchronizer = vp9Synchronizer;
    }

    /**
     * The outer index matches getH264Decoders, and each inner array is the depacketizer chain for
     * that decoder. Null before initialization, when H.264 is disabled, or when its decoder
     * factory threw. The stored array itself is returned, so writes into it change this object's
     * state.
     */
    public VideoPipe[][] getH264Depacketizers() {
        return this.h264Depacketizers;
    }

    private void setH264Depacketizers(VideoPipe[][] h264Depacketizers) {
        this.h264Depacketizers = h264Depacketizers;
    }

    /**
     * Null or length-matched to the depacketizer array; an entry may be null when a subclass's
     * createH264Decoders returned one.
     */
    public VideoDecoder[] getH264Decoders() {
        return this.h264Decoders;
    }

    private void setH264Decoders(VideoDecoder[] h264Decoders) {
        this.h264Decoders = h264Decoders;
    }

    public VideoPipe[] getH264Converters() {
        return this.h264Converters;
    }

    private void setH264Converters(VideoPipe[] h264Converters) {
        this.h264Converters = h264Converters;
    }

    public VideoConverter[] getH264Synchronizers() {
        return this.h264Synchronizers;
    }

    private void setH264Synchronizers(VideoConverter[] h264Synchronizers) {
        this.h264Synchronizers = h264Synchronizers;
    }

    public VideoPipe getH265Depacketizer() {
        return this.h265Depacketizer;
    }

    private void setH265Depacketizer(VideoPipe h265Depacketizer) {
        this.h265Depacketizer = h265Depacketizer;
    }

    public VideoDecoder getH265Decoder() {
        return this.h265Decoder;
    }

    private void setH265Decoder(VideoDecoder h265Decoder) {
        this.h265Decoder = h265Decoder;
    }

    public VideoPipe getH265Converter() {
        return this.h265Converter;
    }

    private void setH265Converter(VideoPipe h265Converter) {
        this.h265Converter = h265Converter;
    }

    public VideoConverter getH265Synchronizer() {
        return this.h265Synchronizer;
    }

    private void setH265Synchronizer(VideoConverter h265Synchronizer) {
        this.h265Synchronizer = h265Synchronizer;
    }

    public ViewSink<TView> getViewSink() {
        return this.viewSink;
    }

    private void setViewSink(ViewSink<TView> viewSink) {
        this.viewSink = viewSink;
    }

    @Override
    public TView getView() {
        // Null when the view is disabled, before initialization, or when the view sink could not
        // be created; otherwise it asks the sink for its view.
        return getViewSink() == null ? null : getViewSink().getView();
    }

    public boolean isViewDisabled() {
        return this.viewDisabled;
    }

    private void setViewDisabled(boolean viewDisabled) {
        this.viewDisabled = viewDisabled;
    }

    public boolean isVp8Disabled() {
        return this.vp8Disabled;
    }

    public boolean getIsH264Disabled() {
        return this.h264Disabled;
    }

    public boolean isVp9Disabled() {
        return this.vp9Disabled;
    }

    public boolean isH265Disabled() {
        return this.h265Disabled;
    }

    public boolean isOpusDisabled() {
        return this.opusDisabled;
    }

    public boolean isG722Disabled() {
        return this.g722Disabled;
    }

    public boolean isPcmuDisabled() {
        return this.pcmuDisabled;
    }

    public boolean isG711aDisabled() {
        return this.g711aDisabled;
    }

    public boolean isL16Disabled() {
        return this.l16Disabled;
    }

    public boolean isIdentity() {
        return this.identity;
    }

    public boolean isAudioDisabled() {
        return this.audioDisabled;
    }

    private void setAudioDisabled(boolean audioDisabled) {
        this.audioDisabled = audioDisabled;
    }

    /**
     * AEC counts as disabled when no context is held, including one dropped by the constructor, or
     * when audio is disabled. initializeWith and createAudioTrack both branch on this value. It
     * has to give the same answer during the build, so that a converter is appended exactly where
     * one was created.
     */
    public boolean isAecDisabled() {
        return getAec() == null || isAudioDisabled();
    }

    public Cards getAec() {
        return this.aec;
    }

    private void setAec(Cards aec) {
        this.aec = aec;
    }

    /**
     * Same as initializeWith with both arguments null. Returns false when an earlier call already
     * took the initialization.
     */
    public boolean initialize() {
        return initializeWith(null, null);
    }

    /**
     * Builds the whole graph at most once per instance and returns true on success. Audio is built
     * before video. Within each, codecs are tried in a fixed order, and a failed decoder only
     * removes its own branch. Any exception that escapes those per-decoder guards is logged and
     * rethrown wrapped.
     */
    public boolean initializeWith(InitializeOptions caller, EmptyHolder settings) {

        // The flag is set under initLock before any work starts, so concurrent or repeated callers
        // get false at once. It is not cleared when the build throws, so a failed build is not
        // retried on the same instance.
        synchronized (this.initLock) {
            if (this.initialized)
                return false;

            this.initialized = true;
        }

        try {
            if (!isAudioDisabled()) {
                // Starts as an empty track. It is replaced by a branch over the codec tracks only
                // if at least one audio decoder was built.
                AudioTrack2 audioTracks = new AudioTrack2();

                // Collects one complete track per codec that got a decoder. Codecs are added in
                // the order Opus, G.722, PCMU, PCMA, L16, which becomes the branch order below.
                ArrayList<AudioTrack2> audioDecoderTracks = new ArrayList<AudioTrack2>();

                //
                // OPUS AUDIO PIPELINE
                //

                if (!isOpusDisabled()) {
                    try {
                        // A throwing factory is logged and leaves the decoder null, and a factory
                        // that returns null has the same effect. Either way the Opus branch is
                        // skipped and the other codecs still build.
                        this.setOpusDecoder(createOpusDecoder(opusFormat));
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote Opus decoder.", e);
                    }

                    if (getOpusDecoder() != null) {
                        // Built from the decoder's reported input config, not from opusFormat, so
                        // the depacketizer matches whatever config the decoder settled on.
                        setOpusDepacketizer(createOpusDepacketizer(getOpusDecoder().getInputConfig()));

                        // Without AEC, decoded audio goes straight to a new platform output sink
                        // that uses the decoder's output config. With AEC, a converter reshapes
                        // audio to the AEC config, and the sink is the AEC context's output sink.
                        if (isAecDisabled()) {
                            setOpusSink(createAudioOutputSink(getOpusDecoder().getOutputConfig()));
                        } else {
                            setOpusConverter(createAudioConverter(getAec().getConfig()));
                            setOpusSink(getAec().getOutputSink());
                        }

                        // The synchronizer must match the stage that feeds it. That is the
                        // converter's output format when AEC inserted a converter, and otherwise
                        // the decoder's output format. For example, Opus without AEC gets the Opus
                        // decoder's output format; with AEC it gets the converter's format derived
                        // from the AEC config.
                        if (getOpusConverter() == null) {
                            setOpusSynchronizer(createAudioSynchronizer(getOpusDecoder().getOutputFormat()));
                        } else {
                            setOpusSynchronizer(createAudioSynchronizer(getOpusConverter().getOutputFormat()));
                        }

                        // createAudioTrack attaches frame handlers to each stage. It throws if the
                        // depacketizer is null, and that exception reaches the outer catch and
                        // aborts the whole build.
                        audioDecoderTracks.add(createAudioTrack(getOpusDepacketizer(), getOpusDecoder(), getOpusConverter(), getOpusSynchronizer(), getOpusSink()));
                    }
                }

                //
                // G.722 AUDIO PIPELINE
                //

                if (!isG722Disabled()) {
                    try {
                        // Same order as Opus: the decoder comes first, because the depacketizer,
                        // sink and synchronizer are all derived from its configs.
                        this.setG722Decoder(createG722Decoder(g722Format));
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote G.722 decoder.", e);
                    }

                    if (getG722Decoder() != null) {
                        // Only the decoder factories are wrapped in try; a throwing depacketizer
                        // factory aborts the whole initialization through the outer catch.
                        setG722Depacketizer(createG722Depacketizer(getG722Decoder().getInputConfig()));

                        if (isAecDisabled()) {
                            setG722Sink(createAudioOutputSink(getG722Decoder().getOutputConfig()));
                        } else {
                            setG722Converter(createAudioConverter(getAec().getConfig()));
                            setG722Sink(getAec().getOutputSink());
                        }

                        if (getG722Converter() == null) {
                            setG722Synchronizer(createAudioSynchronizer(getG722Decoder().getOutputFormat()));
                        } else {
                            setG722Synchronizer(createAudioSynchronizer(getG722Converter().getOutputFormat()));
                        }

                        audioDecoderTracks.add(createAudioTrack(getG722Depacketizer(), getG722Decoder(), getG722Converter(), getG722Synchronizer(), getG722Sink()));
                    }
                }

                //
                // PCMU AUDIO PIPELINE
                //

                if (!isPcmuDisabled()) {
                    try {
                        // PCMU follows the same sequence, starting from its 8000 Hz mono config.
                        this.setPcmuDecoder(createPcmuDecoder(pcmuFormat));
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote PCMU decoder.", e);
                    }

                    if (getPcmuDecoder() != null) {
                        setPcmuDepacketizer(createPcmuDepacketizer(getPcmuDecoder().getInputConfig()));

                        if (isAecDisabled()) {
                            setPcmuSink(createAudioOutputSink(getPcmuDecoder().getOutputConfig()));
                        } else {
                            setPcmuConverter(createAudioConverter(getAec().getConfig()));
                            setPcmuSink(getAec().getOutputSink());
                        }

                        if (getPcmuConverter() == null) {
                            setPcmuSynchronizer(createAudioSynchronizer(getPcmuDecoder().getOutputFormat()));
                        } else {
                            setPcmuSynchronizer(createAudioSynchronizer(getPcmuConverter().getOutputFormat()));
                        }

                        audioDecoderTracks.add(createAudioTrack(getPcmuDepacketizer(), getPcmuDecoder(), getPcmuConverter(), getPcmuSynchronizer(), getPcmuSink()));
                    }
                }

                //
                // PCMA AUDIO PIPELINE
                //

                if (!isG711aDisabled()) {
                    try {
                        // PCMA uses the g711a factories and config but otherwise follows the same
                        // sequence.
                        this.setG711aDecoder(createG711aDecoder(g711aFormat));
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote PCMA decoder.", e);
                    }

                    if (getG711aDecoder() != null) {
                        setG711aDepacketizer(createG711aDepacketizer(getG711aDecoder().getInputConfig()));

                        if (isAecDisabled()) {
                            setG711aSink(createAudioOutputSink(getG711aDecoder().getOutputConfig()));
                        } else {
                            setG711aConverter(createAudioConverter(getAec().getConfig()));
                            setG711aSink(getAec().getOutputSink());
                        }

                        if (getG711aConverter() == null) {
                            setG711aSynchronizer(createAudioSynchronizer(getG711aDecoder().getOutputFormat()));
                        } else {
                            setG711aSynchronizer(createAudioSynchronizer(getG711aConverter().getOutputFormat()));
                        }

                        audioDecoderTracks.add(createAudioTrack(getG711aDepacketizer(), getG711aDecoder(), getG711aConverter(), getG711aSynchronizer(), getG711aSink()));
                    }
                }

                //
                // L16 AUDIO PIPELINE
                //

                if (!isL16Disabled()) {
                    try {
                        // L16 uses 48000 Hz stereo like Opus, but goes through the l16 decoder and
                        // depacketizer classes.
                        this.setL16Decoder(createL16Decoder(l16Format));
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote L16 decoder.", e);
                    }

                    if (getL16Decoder() != null) {
                        setL16Depacketizer(createL16Depacketizer(getL16Decoder().getInputConfig()));

                        if (isAecDisabled()) {
                            setL16Sink(createAudioOutputSink(getL16Decoder().getOutputConfig()));
                        } else {
                            setL16Converter(createAudioConverter(getAec().getConfig()));
                            setL16Sink(getAec().getOutputSink());
                        }

                        if (getL16Converter() == null) {
                            setL16Synchronizer(createAudioSynchronizer(getL16Decoder().getOutputFormat()));
                        } else {
                            setL16Synchronizer(createAudioSynchronizer(getL16Converter().getOutputFormat()));
                        }

                        audioDecoderTracks.add(createAudioTrack(getL16Depacketizer(), getL16Decoder(), getL16Converter(), getL16Synchronizer(), getL16Sink()));
                    }
                }

                // With zero decoders the empty AudioTrack2 is still stored, so setAudioTrack gets
                // a non-null track whenever audio is enabled. For example, if all five codecs are
                // enabled and only G.722 fails, the branch has four subtracks: Opus, PCMU, PCMA,
                // L16.
                if (ListUtil.getCount(audioDecoderTracks) > 0) {
                    audioTracks = audioTracks.branch(audioDecoderTracks.toArray(new AudioTrack2[0]));
                } else {
                    log.debug("Could not initialize remote media. No audio decoders initialized. Check the logs for more detail.");
                }

                this.setAudioTrack(audioTracks);
            }

            if (!isViewDisabled()) {
                // Starts empty, and is replaced by a branch over the codec tracks when at least
                // one video decoder was built.
                VideoTrackGroup videoTracks = new VideoTrackGroup();

                ArrayList<VideoTrackGroup> videoDecoderTracks = new ArrayList<VideoTrackGroup>();

                try {
                    // Created before any video codec, because every branch reads it to decide
                    // whether a view converter is needed and which format that converter targets.
                    this.setViewSink(createViewSink());
                } catch (Exception e) {
                    log.debugWithException("Could not create remote view sink.", e);
                }

                //
                //	VP8 video pipeline.
                //

                if (!isVp8Disabled()) {
                    try {
                        // Failure handling matches the audio codecs: a null or throwing factory
                        // skips only the VP8 branch.
                        this.setVp8Decoder(createVp8Decoder());
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote VP8 decoder.", e);
                    }

                    if (getVp8Decoder() != null) {
                        setVp8Depacketizer(createVp8Depacketizer());

                        if (this.getViewSink() != null) {
                            // The converter targets the view sink's input format when the sink
                            // declares one, and otherwise the decoder's output format. For
                            // example, a sink with no declared input format gets a converter whose
                            // target equals what the VP8 decoder emits.
                            this.setVp8Converter(createViewConverter((VideoFormat) (getViewSink().getInputFormat() != null ? getViewSink().getInputFormat() : getVp8Decoder().getOutputFormat())));
                        }

                        if (getVp8Converter() == null) {
                            // Named a synchronizer but built by createVideoConverter. It takes the
                            // format of the last stage before it, as in the audio branches.
                            this.setVp8Synchronizer(createVideoConverter(getVp8Decoder().getOutputFormat()));
                        } else {
                            this.setVp8Synchronizer(createVideoConverter(getVp8Converter().getOutputFormat()));
                        }

                        // VP8 passes a one-element depacketizer chain; only H.264 can supply
                        // longer chains.
                        videoDecoderTracks.add(createVideoTrack(new VideoPipe[] {
                            getVp8Depacketizer()
                        }
                        , getVp8Decoder(), getVp8Converter(), getVp8Synchronizer()));
                    }
                }

                //
                //	H264 video pipeline.
                //

                if (!getIsH264Disabled()) {
                    try {
                        // A subclass may supply several decoders through createH264Decoders. When
                        // that returns null, which is the default, a one-element array from
                        // createH264Decoder is used instead.
                        this.setH264Decoders(createH264Decoders() != null ? createH264Decoders() : new VideoDecoder[] {
                            createH264Decoder()
                        });
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote H.264 decoder.", e);
                    }

                    if (getH264Decoders() != null) {

                        // All per-decoder arrays share this count, so index i in each refers to
                        // the same decoder. For example, two decoders give arrays of length 2, and
                        // a null decoder at index 1 leaves every slot at index 1 null.
                        int count = ArrayUtil2.getLength(getH264Decoders());

                        this.setH264Depacketizers(new VideoPipe[count][]);

                        this.setH264Converters(new VideoPipe[count]);

                        this.setH264Synchronizers(new VideoConverter[count]);

                        for (
                            int i = 0;
                        i < count;
                        i ++) {
                            if (getH264Decoders()[i] != null) {
                                // Each decoder gets a chain from createH264Depacketizers, or a
                                // one-element chain from createH264Depacketizer when that returns
                                // null. The default factory is called once per decoder, so each
                                // decoder gets its own depacketizer instance.
                                getH264Depacketizers()[i] = createH264Depacketizers() != null ? createH264Depacketizers() : new VideoPipe[] {
                                    createH264Depacketizer()
                                };

                                if (this.getViewSink() != null) {
                                    // Same target rule as VP8, applied per decoder: the view
                                    // sink's input format if it has one, else this decoder's
                                    // output format.
                                    getH264Converters()[i] = createViewConverter((VideoFormat) (getViewSink().getInputFormat() != null ? getViewSink().getInputFormat() : getH264Decoders()[i].getOutputFormat()));
                                }

                                // The synchronizer at i follows the converter at i when one
                                // exists, else the decoder at i.
                                if (getH264Converters()[i] == null) {
                                    getH264Synchronizers()[i] = createVideoConverter(getH264Decoders()[i].getOutputFormat());
                                } else {

                                    getH264Synchronizers()[i] = createVideoConverter(getH264Converters()[i].getOutputFormat());

                                }

                                // Copy the decoder's profile and level to the depacketizer formats.
                                VideoFormat h264DecoderInputFormat = (VideoFormat)(getH264Decoders()[i].getInputFormat());

                                // Nothing is copied when the decoder reports no input format.
                                // Otherwise profile and level are set on both the input and output
                                // format objects of every pipe in this decoder's chain, and null
                                // formats are skipped.
                                if (h264DecoderInputFormat != null) {
                                    VideoPipe[] h264DepacketizerChain = getH264Depacketizers()[i];

                                    int h264DepacketizerChainLength = h264DepacketizerChain.length;

                                    for (
                                        int j = 0;
                                    j < h264DepacketizerChainLength;
                                    j ++) {
                                        VideoPipe pipe = h264DepacketizerChain[j];
                                        // The format is cast to VideoFormat. A pipe whose format
                                        // is some other type ends the build through the outer
                                        // catch.
                                        VideoFormat videoPipeInputFormat = (VideoFormat)(pipe.getInputFormat());

                                        if (videoPipeInputFormat != null) {
                                            videoPipeInputFormat.setProfile(h264DecoderInputFormat.getProfile());
                                            videoPipeInputFormat.setLevel(h264DecoderInputFormat.getLevel());
                                        }

                                        VideoFormat videoPipeOutputFormat = (VideoFormat)(pipe.getOutputFormat());

                                        if (videoPipeOutputFormat != null) {
                                            videoPipeOutputFormat.setProfile(h264DecoderInputFormat.getProfile());
                                            videoPipeOutputFormat.setLevel(h264DecoderInputFormat.getLevel());
                                        }
                                    }
                                }

                                // Added inside the null check, so a null decoder adds no track and
                                // its array slots stay null.
                                videoDecoderTracks.add(createVideoTrack(getH264Depacketizers()[i], getH264Decoders()[i], getH264Converters()[i], getH264Synchronizers()[i]));
                            }
                        }
                    }
                }

                //
                //	VP9 video pipeline.
                //

                if (!isVp9Disabled()) {
                    try {
                        // VP9 follows the VP8 shape: one depacketizer, a converter only with a
                        // view sink, then the synchronizer.
                        this.setVp9Decoder(createVp9Decoder());
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote VP9 decoder.", e);
                    }

                    if (getVp9Decoder() != null) {
                        setVp9Depacketizer(createVp9Depacketizer());

                        if (this.getViewSink() != null) {
                            this.setVp9Converter(createViewConverter((VideoFormat) (getViewSink().getInputFormat() != null ? getViewSink().getInputFormat() : getVp9Decoder().getOutputFormat())));
                        }

                        if (getVp9Converter() == null) {
                            setVp9Synchronizer(createVideoConverter(getVp9Decoder().getOutputFormat()));
                        } else {
                            this.setVp9Synchronizer(createVideoConverter(getVp9Converter().getOutputFormat()));
                        }

                        videoDecoderTracks.add(createVideoTrack(new VideoPipe[] {
                            getVp9Depacketizer()
                        }
                        , getVp9Decoder(), getVp9Converter(), getVp9Synchronizer()));
                    }
                }

                //
                //	H.265 video pipeline.
                //

                if (!isH265Disabled()) {
                    try {
                        // With the default createH265Decoder returning null, nothing past this
                        // point runs and nothing is logged.
                        this.setH265Decoder(createH265Decoder());
                    } catch (Exception e) {
                        log.debugWithException("Could not create remote H.265 decoder.", e);
                    }

                    if (getH265Decoder() != null) {
                        setH265Depacketizer(createH265Depacketizer());

                        if (this.getViewSink() != null) {
                            this.setH265Converter(createViewConverter((VideoFormat) (getViewSink().getInputFormat() != null ? getViewSink().getInputFormat() : getH265Decoder().getOutputFormat())));
                        }

                        if (getH265Converter() == null) {
                            setH265Synchronizer(createVideoConverter(getH265Decoder().getOutputFormat()));
                        } else {
                            this.setH265Synchronizer(createVideoConverter(getH265Converter().getOutputFormat()));
                        }

                        videoDecoderTracks.add(createVideoTrack(new VideoPipe[] {
                            getH265Depacketizer()
                        }
                        , getH265Decoder(), getH265Converter(), getH265Synchronizer()));
                    }
                }

                // Set the video decoder tracks.
                if (ListUtil.getCount(videoDecoderTracks) > 0) {
                    // For example, if VP8 and two H.264 decoders are built and VP9 fails, there
                    // are three subtracks in the order VP8, H.264 index 0, H.264 index 1.
                    videoTracks = videoTracks.branch(videoDecoderTracks.toArray(new VideoTrackGroup[0]));
                } else {
                    log.debug("Could not initialize remote media. No video decoders initialized. Check the logs for more detail.");
                }

                // The view sink is appended after the whole branch, so every codec path ends
                // there. Without a sink, the branched group is stored as is.
                this.setVideoTrack(getViewSink() != null ? videoTracks.next(getViewSink()) : videoTracks);
            }

            return true;
        } catch (Exception exception) {
            log.debugWithException("Error occured while initializing remote media.", exception);
            // Exception is checked, so it is wrapped in RuntimeException to leave the method
            // without a throws clause. The initialized flag stays set.
            throw new RuntimeException(exception);
        }
    }

    // Each frame callback records the pipe that processed it and notifies the handler on change.
    private void onAudioDepacketizerFrame(Object sender, AudioFrame frame) {
        // The sender is the depacketizer that emitted the frame. The cast holds because
        // createAudioTrack registers this handler only on audio depacketizers.
        AudioPipe depacketizer = (AudioPipe) sender;

        // Only a change of instance updates the field and fires the callback, so a steady stream
        // from one codec fires it once. Switching from Opus to PCMU fires it again, this time with
        // the PCMU depacketizer.
        if (!ObjectUtil.areEqual(getAudioDepacketizer(), depacketizer)) {
            setAudioDepacketizer(depacketizer);
            // Read into a local first, so the null check and the call see the same handler even if
            // the field is replaced in between.
            EventHandler<AudioPipe> listener = this.audioDepacketizerListener;
            if (listener != null) {
                listener.invoke(depacketizer);
            }
        }
    }

    /**
     * Same change detection as the depacketizer handler, applied to audio decoders.
     */
    private void onAudioDecoderFrame(Object sender, AudioFrame frame) {
        AudioDecoder decoder = (AudioDecoder) sender;

        if (!ObjectUtil.areEqual(getAudioDecoder(), decoder)) {
            setAudioDecoder(decoder);
            EventHandler<AudioDecoder> listener = this.audioDecoderListener;
            if (listener != null) {
                listener.invoke(decoder);
            }
        }
    }

    /**
     * Only fires while AEC is enabled, since converters are wired only in that case.
     */
    private void onAudioConverterFrame(Object sender, AudioFrame frame) {
        AudioPipe converter = (AudioPipe) sender;

        if (!ObjectUtil.areEqual(getAudioConverter(), converter)) {
            setAudioConverter(converter);
            EventHandler<AudioPipe> listener = this.audioConverterListener;
            if (listener != null) {
                listener.invoke(converter);
            }
        }
    }

    private void onAudioSynchronizerFrame(Object sender, AudioFrame frame) {
        AudioSynchronizer synchronizer = (AudioSynchronizer) sender;

        if (!ObjectUtil.areEqual(getAudioSynchronizer(), synchronizer)) {
            setAudioSynchronizer(synchronizer);
            EventHandler<AudioSynchronizer> listener = this.audioSynchronizerListener;
            if (listener != null) {
                listener.invoke(synchronizer);
            }
        }
    }

    /**
     * Registered only on sinks in non-AEC chains; the AEC output sink is recorded in
     * createAudioTrack instead.
     */
    private void onAudioSinkFrame(Object sender, AudioFrame frame) {
        AudioTrackSink sink = (AudioTrackSink) sender;

        if (!ObjectUtil.areEqual(getAudioSink(), sink)) {
            setAudioSink(sink);
            EventHandler<AudioTrackSink> listener = this.audioSinkListener;
            if (listener != null) {
                listener.invoke(sink);
            }
        }
    }

    /**
     * The video handlers repeat the same pattern. Here the sender is a depacketizer from any video
     * codec chain, including each pipe of a multi-pipe H.264 chain.
     */
    private void onVideoDepacketizerFrame(Object sender, VideoFrame frame) {
        VideoPipe depacketizer = (VideoPipe) sender;

        if (!ObjectUtil.areEqual(getVideoDepacketizer(), depacketizer)) {
            setVideoDepacketizer(depacketizer);
            EventHandler<VideoPipe> listener = this.videoDepacketizerListener;
            if (listener != null) {
                listener.invoke(depacketizer);
            }
        }
    }

    private void onVideoDecoderFrame(Object sender, VideoFrame frame) {
        VideoDecoder decoder = (VideoDecoder) sender;

        if (!ObjectUtil.areEqual(getVideoDecoder(), decoder)) {
            setVideoDecoder(decoder);
            EventHandler<VideoDecoder> listener = this.videoDecoderListener;
            if (listener != null) {
                listener.invoke(decoder);
            }
        }
    }

    private void onVideoConverterFrame(Object sender, VideoFrame frame) {
        VideoPipe converter = (VideoPipe) sender;

        if (!ObjectUtil.areEqual(getVideoConverter(), converter)) {
            setVideoConverter(converter);
            EventHandler<VideoPipe> listener = this.videoConverterListener;
            if (listener != null) {
                listener.invoke(converter);
            }
        }
    }

    /**
     * Video synchronizers are VideoConverter instances, which is what createVideoConverter
     * returns.
     */
    private void onVideoSynchronizerFrame(Object sender, VideoFrame frame) {
        VideoConverter synchronizer = (VideoConverter) sender;

        if (!ObjectUtil.areEqual(getVideoSynchronizer(), synchronizer)) {
            setVideoSynchronizer(synchronizer);
            EventHandler<VideoConverter> listener = this.videoSynchronizerListener;
            if (listener != null) {
                listener.invoke(synchronizer);
            }
        }
    }

    /**
     * Builds one codec's audio track rooted at the depacketizer. The depacketizer fans out to an
     * optional deactivated tap sink on its output and to the decoding chain. The AEC decision is
     * made again here with isAecDisabled, so the converter argument must be non-null whenever AEC
     * is enabled.
     */
    private AudioTrack2 createAudioTrack(AudioPipe depacketizer, AudioDecoder decoder, AudioPipe converter, AudioSynchronizer synchronizer, AudioTrackSink sink) {
        // A null depacketizer is a hard error, unlike a null decoder, which only drops the
        // decoding chain.
        if (depacketizer == null) {
            throw new RuntimeException(new Exception("Can't create remote audio track. No depacketizer."));
        }

        AudioTrack2 audioTrack = new AudioTrack2(depacketizer);

        // Each handler pairs its callback with a fixed id string.
        depacketizer.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, AudioFrame>() {
            @Override
            public void invoke(Object sender, AudioFrame frame) {
                onAudioDepacketizerFrame(sender, frame);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.RtcRemoteMedia<TView>.depacketizerOnProcessAudioFrame";
            }
        });

        ArrayList<AudioTrack2> subtracks = new ArrayList<AudioTrack2>();

        // createAudioSink is abstract, and a subclass may return null, in which case no tap branch
        // is added. A non-null sink is deactivated and recorded in audioSinks.
        AudioTrackSink depacketizerSink = createAudioSinkTrack(depacketizer.getOutputFormat());

        if (depacketizerSink != null) {
            subtracks.add(new AudioTrack2(depacketizerSink));
        }

        if (decoder != null) {
            AudioTrack2 decoderTrack = new AudioTrack2(decoder);

            decoder.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, AudioFrame>() {
                @Override
                public void invoke(Object sender, AudioFrame frame) {
                    onAudioDecoderFrame(sender, frame);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.RtcRemoteMedia<TView>.decoderOnProcessAudioFrame";
                }
            });

            // With AEC, the converter sits right after the decoder, so the synchronizer receives
            // audio already in the AEC config.
            if (!isAecDisabled()) {
                decoderTrack = decoderTrack.next(converter);

                converter.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, AudioFrame>() {
                    @Override
                    public void invoke(Object sender, AudioFrame frame) {
                        onAudioConverterFrame(sender, frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.RtcRemoteMedia<TView>.converterOnProcessAudioFrame";
                    }
                });
            }

            // Without a synchronizer, the decoder or converter output goes straight to the sink or
            // the AEC branch.
            if (synchronizer != null) {
                decoderTrack = decoderTrack.next(synchronizer);

                synchronizer.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, AudioFrame>() {
                    @Override
                    public void invoke(Object sender, AudioFrame frame) {
                        onAudioSynchronizerFrame(sender, frame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.RtcRemoteMedia<TView>.synchronizerOnProcessAudioFrame";
                    }
                });
            }

            // Without AEC, the decoding chain ends in the given sink, and its frames are tracked
            // by onAudioSinkFrame. With AEC, the chain instead branches into the AEC context's
            // output track.
            if (isAecDisabled()) {
                if (sink != null) {
                    decoderTrack = decoderTrack.next(sink);

                    sink.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, AudioFrame>() {
                        @Override
                        public void invoke(Object sender, AudioFrame frame) {
                            onAudioSinkFrame(sender, frame);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.RtcRemoteMedia<TView>.sinkOnProcessAudioFrame";
                        }
                    });
                }
            } else {
                decoderTrack = decoderTrack.branch(new AudioTrack2[] {
                    getAec().getOutputTrack()
                });

                // Recorded here because no frame handler is attached to the AEC sink. Each
                // AEC-enabled codec repeats this assignment with getAec().getOutputSink().
                setAudioSink(getAec().getOutputSink());
            }

            subtracks.add(decoderTrack);
        }

        // For example, Opus with a tap sink and a decoder gives the depacketizer two branches: the
        // tap and the decoding chain. With no tap sink and no decoder, the branch array is empty.
        return audioTrack.branch(subtracks.toArray(new AudioTrack2[0]));
    }

    /**
     * Builds one codec's video track. The depacketizers are each built into a subtrack and grouped
     * into one VideoTrackGroup. That group passes through a format pipe set to the decoder's input
     * format, then branches into the decoder stream. The converter and synchronizer are each
     * appended only when non-null.
     */
    private VideoTrackGroup createVideoTrack(VideoPipe[] depacketizers, VideoDecoder decoder, VideoPipe converter, VideoConverter synchronizer) {
        // A null or empty chain is a hard error. VP8, VP9 and H.265 pass one-element arrays; H.264
        // passes whatever chain it built.
        if (depacketizers == null || ArrayUtil2.getLength(depacketizers) == 0) {
            throw new RuntimeException(new Exception("Can't create remote video track. No depacketizer."));
        }

        ArrayList<VideoTrackGroup> depacketizerTracks = new ArrayList<VideoTrackGroup>();

        for (VideoPipe depacketizer : depacketizers) {
            depacketizerTracks.add(buildVideoDepacketizerTrack(depacketizer));
        }

        VideoTrackGroup videoTrackGroup = new VideoTrackGroup(depacketizerTracks.toArray(new VideoTrackGroup[0]));

        // Without a decoder, the depacketizer group is returned with no format pipe or decode
        // stage. initializeWith only calls this method with a non-null decoder.
        if (decoder == null) {
            return videoTrackGroup;
        }

        VideoTrackGroup videoStreamTrack = new VideoTrackGroup(decoder);

        decoder.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, VideoFrame>() {
            @Override
            public void invoke(Object sender, VideoFrame frame) {
                onVideoDecoderFrame(sender, frame);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.RtcRemoteMedia<TView>.decoderOnProcessVideoFrame";
            }
        });

        if (converter != null) {
            videoStreamTrack = videoStreamTrack.next(converter);

            converter.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, VideoFrame>() {
                @Override
                public void invoke(Object sender, VideoFrame frame) {
                    onVideoConverterFrame(sender, frame);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.RtcRemoteMedia<TView>.converterOnProcessVideoFrame";
                }
            });
        }

        if (synchronizer != null) {
            videoStreamTrack = videoStreamTrack.next(synchronizer);

            synchronizer.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, VideoFrame>() {
                @Override
                public void invoke(Object sender, VideoFrame frame) {
                    onVideoSynchronizerFrame(sender, frame);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.RtcRemoteMedia<TView>.synchronizerOnProcessVideoFrame";
                }
            });
        }

        // The format pipe carries the decoder's input format, so frames leaving the depacketizer
        // group are described with the format the decoder expects before they branch into it.
        return ((VideoTrackGroup) videoTrackGroup.next(new FormatPipe(decoder.getInputFormat()))).branch(new VideoTrackGroup[] {
                videoStreamTrack
        });
    }

    /**
     * Registers the depacketizer frame handler, then branches the depacketizer into an optional
     * deactivated tap sink and a format pipe set to its own output format. The format-pipe branch
     * is always added, so the result always has at least one branch.
     */
    private VideoTrackGroup buildVideoDepacketizerTrack(VideoPipe depacketizer) {

        depacketizer.addOnProcessFrameWithCaller(new IdentifiedAction2<Object, VideoFrame>() {
            @Override
            public void invoke(Object sender, VideoFrame frame) {
                onVideoDepacketizerFrame(sender, frame);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.RtcRemoteMedia<TView>.depacketizerOnProcessVideoFrame";
            }
        });

        ArrayList<VideoTrackGroup> subtracks = new ArrayList<VideoTrackGroup>();

        // createVideoSink is abstract; a null return means this depacketizer gets no tap.
        VideoSink videoSink = createVideoSinkTrack(depacketizer.getOutputFormat());

        if (videoSink != null) {
            subtracks.add(new VideoTrackGroup(videoSink));
        }

        subtracks.add(new VideoTrackGroup(new FormatPipe(depacketizer.getOutputFormat())));

        return new VideoTrackGroup(depacketizer).branch(subtracks.toArray(new VideoTrackGroup[0]));
    }

    // Creates a deactivated video sink and keeps track of it.
    private VideoSink createVideoSinkTrack(VideoFormat format) {
        // Marked deactivated at creation while still being placed in the graph. videoSinks keeps
        // every such sink this instance creates.
        VideoSink sink = createVideoSink(format);

        if (sink != null) {
            sink.setDeactivated(true);
            videoSinks.add(sink);
        }

        return sink;
    }

    // Creates a deactivated audio sink and keeps track of it.
    private AudioTrackSink createAudioSinkTrack(AudioFormat3 format) {
        // Audio counterpart of createVideoSinkTrack: the sink is deactivated at once and added to
        // audioSinks.
        AudioTrackSink sink = createAudioSink(format);

        if (sink != null) {
            sink.setDeactivated(true);
            audioSinks.add(sink);
        }

        return sink;
    }

    /**
     * Subclasses supply the Opus decoder. Throwing or returning null both make initializeWith skip
     * Opus.
     */
    protected abstract AudioDecoder createOpusDecoder(AudioConfig opusFormat);

    /**
     * In identity mode, a format pipe tagged with the Opus name and the decoder's config replaces
     * the depacketizer. Otherwise the imported Opus Depacketizer is built from that config.
     */
    protected AudioPipe createOpusDepacketizer(AudioConfig opusDecoderConfig) {
        if (isIdentity()) {
            return new AudioFormatPipe(new AudioFormat3(AudioFormat3.getOpusName(), opusDecoderConfig));
        }
        return new Depacketizer(opusDecoderConfig);
    }

    /**
     * Called only when AEC is enabled, with the AEC context's config, so every audio codec
     * converts to that one config.
     */
    protected AudioPipe createAudioConverter(AudioConfig config) {
        return new AudioConverter(config);
    }

    /**
     * Receives the output format of the stage before it, either the converter or the decoder.
     */
    protected AudioSynchronizer createAudioSynchronizer(AudioFormat3 format) {
        return new AudioSynchronizer(format);
    }

    /**
     * Supplies the per-depacketizer tap sinks; a null return disables the tap for that codec.
     */
    protected abstract AudioTrackSink createAudioSink(AudioFormat3 format);

    /**
     * Called only when AEC is disabled, once per audio codec, with that decoder's output config,
     * so each codec gets its own output sink.
     */
    protected abstract AudioTrackSink createAudioOutputSink(AudioConfig outputConfig);

    protected AudioDecoder createG722Decoder(AudioConfig g722Format) {
        return new g722.Decoder(g722Format);
    }

    /**
     * Depacketizer factories are called outside any try block, so an exception here aborts
     * initialization instead of skipping the codec.
     */
    protected AudioPipe createG722Depacketizer(AudioConfig g722DecoderConfig) {
        return new g722.Depacketizer(g722DecoderConfig);
    }

    protected AudioDecoder createPcmuDecoder(AudioConfig pcmuFormat) {
        return new pcmu.Decoder(pcmuFormat);
    }

    protected AudioPipe createPcmuDepacketizer(AudioConfig pcmuDecoderConfig) {
        return new pcmu.Depacketizer(pcmuDecoderConfig);
    }

    protected AudioDecoder createG711aDecoder(AudioConfig g711aFormat) {
        return new pcma.Decoder(g711aFormat);
    }

    protected AudioPipe createG711aDepacketizer(AudioConfig g711aDecoderConfig) {
        return new pcma.Depacketizer(g711aDecoderConfig);
    }

    protected AudioDecoder createL16Decoder(AudioConfig l16Format) {
        return new l16.Decoder(l16Format);
    }

    protected AudioPipe createL16Depacketizer(AudioConfig l16DecoderConfig) {
        return new l16.Depacketizer(l16DecoderConfig);
    }

    /**
     * Called once per initialization. A throw leaves every video branch without a view converter
     * and the graph without a final view stage.
     */
    protected abstract ViewSink<TView> createViewSink();

    /**
     * Receives the view sink's input format, or the decoder's output format when the sink declares
     * none. A null return leaves that branch without a converter.
     */
    protected abstract VideoPipe createViewConverter(VideoFormat config);

    /**
     * Used for each video synchronizer, with the output format of the stage before it.
     */
    protected VideoConverter createVideoConverter(VideoFormat format) {
        return new VideoConverter(format);
    }

    protected VideoPipe createVp8Depacketizer() {
        // In identity mode, a format pipe tagged with the VP8 name replaces the real depacketizer,
        // as with Opus.
        if (isIdentity()) {
            return new FormatPipe(new VideoFormat(VideoFormat.getVp8Name()));
        }
        return new vp8.Depacketizer();
    }

    protected abstract VideoDecoder createVp8Decoder();

    protected VideoPipe createVp9Depacketizer() {
        return new vp9.Depacketizer();
    }

    protected abstract VideoDecoder createVp9Decoder();

    /**
     * The default null makes initializeWith fall back to a single decoder from createH264Decoder.
     * A non-null array may contain null entries, and those are skipped.
     */
    protected VideoDecoder[] createH264Decoders() {
        return null;
    }

    /**
     * The default null gives each decoder a one-element chain from createH264Depacketizer. An
     * override is called once per non-null decoder, and its formats receive the decoder's profile
     * and level.
     */
    protected VideoPipe[] createH264Depacketizers() {
        return null;
    }

    protected VideoPipe createH264Depacketizer() {
        return new h264.Depacketizer();
    }

    protected abstract VideoDecoder createH264Decoder();

    protected VideoPipe createH265Depacketizer() {
        return new h265.Depacketizer();
    }

    /**
     * The default null turns off H.265 without logging; a subclass has to override this to get an
     * H.265 branch.
     */
    protected VideoDecoder createH265Decoder() {
        return null;
    }

    /**
     * Supplies the per-depacketizer video tap sinks; a null return means no tap.
     */
    protected abstract VideoSink createVideoSink(VideoFormat videoSinkFormat);

}
