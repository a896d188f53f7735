package fm.lanvozo;

import lanvozo.ObjectUtil;

import lanvozo.ArrayUtil2;

import fm.lanvozo.opus.Depacketizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the remote audio and video components of an RTC connection.
 * @param <TView> The type of the view.
 */
public abstract class RtcRemoteMedia<TView> extends RemoteMediaBase implements ViewProvider<TView> {
	private static Logger log = Log2.getLogger(RtcRemoteMedia.class);
	private AecContext aecContext;
	private boolean audioDisabled;
	private boolean videoDisabled;
	private AudioDepacketizer lastAudioConverter;
	private AudioDecoder lastAudioDecoder;
	private AudioDepacketizer lastAudioDepacketizer;
	private AudioGainFilter lastAudioSink;
	private AudioSynchronizer lastAudioSynchronizer;
	private VideoDepacketizer lastVideoConverter;
	private VideoDecoder lastVideoDecoder;
	private VideoDepacketizer lastVideoDepacketizer;
	private VideoSynchronizer lastVideoSynchronizer;
	private boolean vp8Disabled;
	private boolean vp9Disabled;
	private boolean h264Disabled;
	private boolean h265Disabled;
	private boolean pcmuDisabled;
	private boolean pcmaDisabled;
	private boolean opusDisabled;
	private boolean l16Disabled;
	private boolean g722Disabled;
	private List<Callback<AudioDepacketizer>> audioConverterListeners = new ArrayList<>();
	private List<Callback<AudioDecoder>> audioDecoderListeners = new ArrayList<>();
	private List<Callback<AudioDepacketizer>> audioDepacketizerListeners = new ArrayList<>();
	private List<Callback<AudioGainFilter>> audioSinkListeners = new ArrayList<>();
	private List<Callback<AudioSynchronizer>> audioSynchronizerListeners = new ArrayList<>();
	private List<Callback<VideoDepacketizer>> videoConverterListeners = new ArrayList<>();
	private List<Callback<VideoDecoder>> videoDecoderListeners = new ArrayList<>();
	private List<Callback<VideoDepacketizer>> videoDepacketizerListeners = new ArrayList<>();
	private List<Callback<VideoSynchronizer>> videoSynchronizerListeners = new ArrayList<>();
	private Callback<AudioDepacketizer> audioConverterHandler = null;
	private Callback<AudioDecoder> audioDecoderHandler = null;
	private Callback<AudioDepacketizer> audioDepacketizerHandler = null;
	private Callback<AudioGainFilter> audioSinkHandler = null;
	private Callback<AudioSynchronizer> audioSynchronizerHandler = null;
	private Callback<VideoDepacketizer> videoConverterHandler = null;
	private Callback<VideoDecoder> videoDecoderHandler = null;
	private Callback<VideoDepacketizer> videoDepacketizerHandler = null;
	private Callback<VideoSynchronizer> videoSynchronizerHandler = null;
	/**
	 * Opus and L16 decode at 48000 Hz stereo, G.722 at 16000 Hz mono, and PCMU and PCMA at 8000 Hz
	 * mono.
	 */
	private AudioFormatConfig stereo48kCodecFormat = new AudioFormatConfig(48000, 2);
	private AudioFormatConfig g722CodecFormat = new AudioFormatConfig(16000, 1);
	private AudioFormatConfig narrowband8kCodecFormat = new AudioFormatConfig(8000, 1);
	private AudioFormatConfig pcmaCodecFormat = new AudioFormatConfig(8000, 1);
	private AudioFormatConfig l16CodecFormat = new AudioFormatConfig(48000, 2);
	/**
	 * These are the deactivated fallback sinks from createAudioSinkFor, at most one per audio
	 * depacketizer.
	 */
	private ArrayList<AudioGainFilter> fallbackAudioFilters = new ArrayList<>();
	/**
	 * These are the deactivated decoders from createVideoDecoderFor, at most one per video
	 * depacketizer chain.
	 */
	private ArrayList<VideoSink> videoDecoderList = new ArrayList<>();
	private Object decoderLock = new Object();
	private boolean initialized = false;
	private Object remoteViewLock = new Object();
	private Object audioDepacketizerLock = new Object();

	////////////////
	// Properties //
	////////////////

	/**
	 * Gets the aec context.
	 * @return The aec context.
	 */
	public AecContext getAecContext() {
		return this.aecContext;
	}
	private void setAecContext(AecContext value) {
		this.aecContext = value;
	}

	/**
	 * Gets the AEC disabled flag.
	 * @return The AEC disabled flag.
	 */
	public boolean isAecDisabled() {
		// AEC counts as off when there is no context or audio is disabled. Every audio pipeline
		// below branches on this value, both when choosing the sink and when chaining the
		// converter.
		return getAecContext() == null || isAudioDisabled();
	}

	/**
	 * Gets the audio disabled flag.
	 * @return The audio disabled flag.
	 */
	public boolean isAudioDisabled() {
		return this.audioDisabled;
	}
	private void setAudioDisabled(boolean value) {
		this.audioDisabled = value;
	}

	/**
	 * Gets the video disabled flag.
	 * @return The video disabled flag.
	 */
	public boolean isVideoDisabled() {
		return this.videoDisabled;
	}
	private void setVideoDisabled(boolean value) {
		this.videoDisabled = value;
	}

	/**
	 * Gets the last audio converter.
	 * @return The last audio converter.
	 */
	public AudioDepacketizer getLastAudioConverter() {
		return this.lastAudioConverter;
	}
	private void setLastAudioConverter(AudioDepacketizer value) {
		this.lastAudioConverter = value;
	}

	/**
	 * Gets the last audio decoder.
	 * @return The last audio decoder.
	 */
	public AudioDecoder getLastAudioDecoder() {
		return this.lastAudioDecoder;
	}
	private void setLastAudioDecoder(AudioDecoder value) {
		this.lastAudioDecoder = value;
	}

	/**
	 * Gets the last audio depacketizer.
	 * @return The last audio depacketizer.
	 */
	public AudioDepacketizer getLastAudioDepacketizer() {
		return this.lastAudioDepacketizer;
	}
	private void setLastAudioDepacketizer(AudioDepacketizer value) {
		this.lastAudioDepacketizer = value;
	}

	/**
	 * Gets the last audio sink.
	 * @return The last audio sink.
	 */
	public AudioGainFilter getLastAudioSink() {
		return this.lastAudioSink;
	}
	private void setLastAudioSink(AudioGainFilter value) {
		this.lastAudioSink = value;
	}

	/**
	 * Gets the last audio synchronizer.
	 * @return The last audio synchronizer.
	 */
	public AudioSynchronizer getLastAudioSynchronizer() {
		return this.lastAudioSynchronizer;
	}
	private void setLastAudioSynchronizer(AudioSynchronizer value) {
		this.lastAudioSynchronizer = value;
	}

	/**
	 * Gets the last video converter.
	 * @return The last video converter.
	 */
	public VideoDepacketizer getLastVideoConverter() {
		return this.lastVideoConverter;
	}
	private void setLastVideoConverter(VideoDepacketizer value) {
		this.lastVideoConverter = value;
	}

	/**
	 * Gets the last video decoder.
	 * @return The last video decoder.
	 */
	public VideoDecoder getLastVideoDecoder() {
		return this.lastVideoDecoder;
	}
	private void setLastVideoDecoder(VideoDecoder value) {
		this.lastVideoDecoder = value;
	}

	/**
	 * Gets the last video depacketizer.
	 * @return The last video depacketizer.
	 */
	public VideoDepacketizer getLastVideoDepacketizer() {
		return this.lastVideoDepacketizer;
	}
	private void setLastVideoDepacketizer(VideoDepacketizer value) {
		this.lastVideoDepacketizer = value;
	}

	/**
	 * Gets the last video synchronizer.
	 * @return The last video synchronizer.
	 */
	public VideoSynchronizer getLastVideoSynchronizer() {
		return this.lastVideoSynchronizer;
	}
	private void setLastVideoSynchronizer(VideoSynchronizer value) {
		this.lastVideoSynchronizer = value;
	}

	/**
	 * Gets the disable flag for the pcmu codec.
	 * @return The disable flag for the pcmu codec.
	 */
	public boolean isPcmuDisabled() {
		return pcmuDisabled;
	}

	/**
	 * Gets the disable flag for the pcma codec.
	 * @return The disable flag for the pcma codec.
	 */
	public boolean isPcmaDisabled() {
		return pcmaDisabled;
	}

	/**
	 * Gets the disable flag for the l16 codec.
	 * @return The disable flag for the l16 codec.
	 */
	public boolean isL16Disabled() {
		return l16Disabled;
	}

	/**
	 * Gets the disable flag for the opus codec.
	 * @return The disable flag for the opus codec.
	 */
	public boolean isOpusDisabled() {
		return opusDisabled;
	}

	/**
	 * Gets the disable flag for the G.722 codec.
	 * @return The disable flag for the G.722 codec.
	 */
	public boolean isG722Disabled() {
		return g722Disabled;
	}

	/**
	 * Gets the vp8 disabled flag.
	 * @return The vp8 disabled flag.
	 */
	public boolean isVp8Disabled() {
		return vp8Disabled;
	}

	/**
	 * Gets the vp9 disabled flag.
	 * @return The vp9 disabled flag.
	 */
	public boolean isVp9Disabled() {
		return vp9Disabled;
	}

	/**
	 * Gets the h264 disabled flag.
	 * @return The h264 disabled flag.
	 */
	public boolean isH264Disabled() {
		return h264Disabled;
	}

	/**
	 * Gets the h265 disabled flag.
	 * @return The h265 disabled flag.
	 */
	public boolean isH265Disabled() {
		return h265Disabled;
	}
	private RemoteView<TView> remoteView;

	/**
	 * Gets the remote view sink.
	 * @return The remote view sink.
	 */
	public RemoteView<TView> getRemoteViewSink() {
		return this.remoteView;
	}
	private void setRemoteView(RemoteView<TView> value) {
		this.remoteView = value;
	}
	private AudioDecoder opusDecoder;

	/**
	 * Gets the opus audio decoder.
	 * @return The opus audio decoder.
	 */
	public AudioDecoder getOpusDecoder() {
		return this.opusDecoder;
	}
	private void setOpusDecoder(AudioDecoder value) {
		this.opusDecoder = value;
	}
	private AudioDepacketizer opusDepacketizer;

	/**
	 * Gets the opus audio depacketizer.
	 * @return The opus audio depacketizer.
	 */
	public AudioDepacketizer getOpusDepacketizer() {
		return this.opusDepacketizer;
	}
	private void setOpusDepacketizer(AudioDepacketizer value) {
		this.opusDepacketizer = value;
	}
	private AudioDepacketizer opusConverter;

	/**
	 * Gets the opus audio converter.
	 * @return The opus audio converter.
	 */
	public AudioDepacketizer getOpusConverter() {
		return this.opusConverter;
	}
	private void setOpusConverter(AudioDepacketizer value) {
		this.opusConverter = value;
	}
	private AudioGainFilter opusSink;

	/**
	 * Gets the opus audio sink.
	 * @return The opus audio sink.
	 */
	public AudioGainFilter getOpusSink() {
		return this.opusSink;
	}
	private void setOpusSink(AudioGainFilter value) {
		this.opusSink = value;
	}
	private AudioSynchronizer opusSynchronizer;

	/**
	 * Gets the opus audio synchronizer.
	 * @return The opus audio synchronizer.
	 */
	public AudioSynchronizer getOpusSynchronizer() {
		return this.opusSynchronizer;
	}
	private void setOpusSynchronizer(AudioSynchronizer value) {
		this.opusSynchronizer = value;
	}
	private AudioDecoder pcmuDecoder;

	/**
	 * Gets the pcmu audio decoder.
	 * @return The pcmu audio decoder.
	 */
	public AudioDecoder getPcmuDecoder() {
		return this.pcmuDecoder;
	}
	private void setPcmuDecoder(AudioDecoder value) {
		this.pcmuDecoder = value;
	}
	private AudioDepacketizer pcmuDepacketizer;

	/**
	 * Gets the pcmu audio depacketizer.
	 * @return The pcmu audio depacketizer.
	 */
	public AudioDepacketizer getPcmuDepacketizer() {
		return this.pcmuDepacketizer;
	}
	private void setPcmuDepacketizer(AudioDepacketizer value) {
		this.pcmuDepacketizer = value;
	}
	private AudioDepacketizer pcmuConverter;

	/**
	 * Gets the pcmu audio converter.
	 * @return The pcmu audio converter.
	 */
	public AudioDepacketizer getPcmuConverter() {
		return this.pcmuConverter;
	}
	private void setPcmuConverter(AudioDepacketizer value) {
		this.pcmuConverter = value;
	}
	private AudioGainFilter pcmuSink;

	/**
	 * Gets the pcmu audio sink.
	 * @return The pcmu audio sink.
	 */
	public AudioGainFilter getPcmuSink() {
		return this.pcmuSink;
	}
	private void setPcmuSink(AudioGainFilter value) {
		this.pcmuSink = value;
	}
	private AudioSynchronizer pcmuSynchronizer;

	/**
	 * Gets the pcmu audio synchronizer.
	 * @return The pcmu audio synchronizer.
	 */
	public AudioSynchronizer getPcmuSynchronizer() {
		return this.pcmuSynchronizer;
	}
	private void setPcmuSynchronizer(AudioSynchronizer value) {
		this.pcmuSynchronizer = value;
	}
	private AudioDecoder pcmaDecoder;

	/**
	 * Gets the pcma audio decoder.
	 * @return The pcma audio decoder.
	 */
	public AudioDecoder getPcmaDecoder() {
		return this.pcmaDecoder;
	}
	private void setPcmaDecoder(AudioDecoder value) {
		this.pcmaDecoder = value;
	}
	private AudioDepacketizer pcmaDepacketizer;

	/**
	 * Gets the pcma audio depacketizer.
	 * @return The pcma audio depacketizer.
	 */
	public AudioDepacketizer getPcmaDepacketizer() {
		return this.pcmaDepacketizer;
	}
	private void setPcmaDepacketizer(AudioDepacketizer value) {
		this.pcmaDepacketizer = value;
	}
	private AudioDepacketizer pcmaConverter;

	/**
	 * Gets the pcma audio converter.
	 * @return The pcma audio converter.
	 */
	public AudioDepacketizer getPcmaConverter() {
		return this.pcmaConverter;
	}
	private void setPcmaConverter(AudioDepacketizer value) {
		this.pcmaConverter = value;
	}
	private AudioGainFilter pcmaSink;

	/**
	 * Gets the pcma audio sink.
	 * @return The pcma audio sink.
	 */
	public AudioGainFilter getPcmaSink() {
		return this.pcmaSink;
	}
	private void setPcmaSink(AudioGainFilter value) {
		this.pcmaSink = value;
	}
	private AudioSynchronizer pcmaSynchronizer;

	/**
	 * Gets the pcma audio synchronizer.
	 * @return The pcma audio synchronizer.
	 */
	public AudioSynchronizer getPcmaSynchronizer() {
		return this.pcmaSynchronizer;
	}
	private void setPcmaSynchronizer(AudioSynchronizer value) {
		this.pcmaSynchronizer = value;
	}
	private AudioDecoder l16Decoder;

	/**
	 * Gets the l16 audio decoder.
	 * @return The l16 audio decoder.
	 */
	public AudioDecoder getL16Decoder() {
		return this.l16Decoder;
	}
	private void setL16Decoder(AudioDecoder value) {
		this.l16Decoder = value;
	}
	private AudioDepacketizer l16Depacketizer;

	/**
	 * Gets the l16 audio depacketizer.
	 * @return The l16 audio depacketizer.
	 */
	public AudioDepacketizer getL16Depacketizer() {
		return this.l16Depacketizer;
	}
	private void setL16Depacketizer(AudioDepacketizer value) {
		this.l16Depacketizer = value;
	}
	private AudioDepacketizer l16Converter;

	/**
	 * Gets the l16 audio converter.
	 * @return The l16 audio converter.
	 */
	public AudioDepacketizer getL16Converter() {
		return this.l16Converter;
	}
	private void setL16Converter(AudioDepacketizer value) {
		this.l16Converter = value;
	}
	private AudioGainFilter l16Sink;

	/**
	 * Gets the l16 audio sink.
	 * @return The l16 audio sink.
	 */
	public AudioGainFilter getL16Sink() {
		return this.l16Sink;
	}
	private void setL16Sink(AudioGainFilter value) {
		this.l16Sink = value;
	}
	private AudioSynchronizer l16Synchronizer;

	/**
	 * Gets the l16 audio synchronizer.
	 * @return The l16 audio synchronizer.
	 */
	public AudioSynchronizer getL16Synchronizer() {
		return this.l16Synchronizer;
	}
	private void setL16Synchronizer(AudioSynchronizer value) {
		this.l16Synchronizer = value;
	}
	private AudioDecoder g722Decoder;

	/**
	 * Gets the g722 audio decoder.
	 * @return The g722 audio decoder.
	 */
	public AudioDecoder getG722Decoder() {
		return this.g722Decoder;
	}
	private void setG722Decoder(AudioDecoder value) {
		this.g722Decoder = value;
	}
	private AudioDepacketizer g722Depacketizer;

	/**
	 * Gets the g722 audio depacketizer.
	 * @return The g722 audio depacketizer.
	 */
	public AudioDepacketizer getG722Depacketizer() {
		return this.g722Depacketizer;
	}
	private void setG722Depacketizer(AudioDepacketizer value) {
		this.g722Depacketizer = value;
	}
	private AudioDepacketizer g722Converter;

	/**
	 * Gets the g722 audio converter.
	 * @return The g722 audio converter.
	 */
	public AudioDepacketizer getG722Converter() {
		return this.g722Converter;
	}
	private void setG722Converter(AudioDepacketizer value) {
		this.g722Converter = value;
	}
	private AudioGainFilter g722Sink;

	/**
	 * Gets the g722 audio sink.
	 * @return The g722 audio sink.
	 */
	public AudioGainFilter getG722Sink() {
		return this.g722Sink;
	}
	private void setG722Sink(AudioGainFilter value) {
		this.g722Sink = value;
	}
	private AudioSynchronizer g722Synchronizer;

	/**
	 * Gets the g722 audio synchronizer.
	 * @return The g722 audio synchronizer.
	 */
	public AudioSynchronizer getG722Synchronizer() {
		return this.g722Synchronizer;
	}
	private void setG722Synchronizer(AudioSynchronizer value) {
		this.g722Synchronizer = value;
	}
	private VideoDecoder vp8Decoder;

	/**
	 * Gets the vp8 video decoder.
	 * @return The vp8 video decoder.
	 */
	public VideoDecoder getVp8Decoder() {
		return this.vp8Decoder;
	}
	private void setVp8Decoder(VideoDecoder value) {
		this.vp8Decoder = value;
	}
	private VideoDepacketizer vp8Depacketizer;

	/**
	 * Gets the vp8 video depacketizer.
	 * @return The vp8 video depacketizer.
	 */
	public VideoDepacketizer getVp8Depacketizer() {
		return this.vp8Depacketizer;
	}
	private void setVp8Depacketizer(VideoDepacketizer value) {
		this.vp8Depacketizer = value;
	}
	private VideoDepacketizer vp8Converter;

	/**
	 * Gets the vp8 video converter.
	 * @return The vp8 video converter.
	 */
	public VideoDepacketizer getVp8Converter() {
		return this.vp8Converter;
	}
	private void setVp8Converter(VideoDepacketizer value) {
		this.vp8Converter = value;
	}
	private VideoSynchronizer vp8Synchronizer;

	/**
	 * Gets the vp8 video synchronizer.
	 * @return The vp8 video synchronizer.
	 */
	public VideoSynchronizer getVp8Synchronizer() {
		return this.vp8Synchronizer;
	}
	private void setVp8Synchronizer(VideoSynchronizer value) {
		this.vp8Synchronizer = value;
	}
	private VideoDecoder vp9Decoder;

	/**
	 * Gets the vp9 decoder.
	 * @return The vp9 decoder.
	 */
	public VideoDecoder getVp9Decoder() {
		return this.vp9Decoder;
	}
	private void setVp9Decoder(VideoDecoder value) {
		this.vp9Decoder = value;
	}
	private VideoDepacketizer vp9Depacketizer;

	/**
	 * Gets the vp9 depacketizer.
	 * @return The vp9 depacketizer.
	 */
	public VideoDepacketizer getVp9Depacketizer() {
		return this.vp9Depacketizer;
	}
	private void setVp9Depacketizer(VideoDepacketizer value) {
		this.vp9Depacketizer = value;
	}
	private VideoDepacketizer vp9Converter;

	/**
	 * Gets the vp9 converter.
	 * @return The vp9 converter.
	 */
	public VideoDepacketizer getVp9Converter() {
		return this.vp9Converter;
	}
	private void setVp9Converter(VideoDepacketizer value) {
		this.vp9Converter = value;
	}
	private VideoSynchronizer vp9Synchronizer;

	/**
	 * Gets the vp9 video synchronizer.
	 * @return The vp9 video synchronizer.
	 */
	public VideoSynchronizer getVp9Synchronizer() {
		return this.vp9Synchronizer;
	}
	private void setVp9Synchronizer(VideoSynchronizer value) {
		this.vp9Synchronizer = value;
	}
	private VideoDecoder h265Decoder;

	/**
	 * Gets the h265 decoder.
	 * @return The h265 decoder.
	 */
	public VideoDecoder getH265Decoder() {
		return this.h265Decoder;
	}
	private void setH265Decoder(VideoDecoder value) {
		this.h265Decoder = value;
	}
	private VideoDepacketizer h265Depacketizer;

	/**
	 * Gets the h265 depacketizer.
	 * @return The h265 depacketizer.
	 */
	public VideoDepacketizer getH265Depacketizer() {
		return this.h265Depacketizer;
	}
	private void setH265Depacketizer(VideoDepacketizer value) {
		this.h265Depacketizer = value;
	}
	private VideoDepacketizer h265Converter;

	/**
	 * Gets the h265 converter.
	 * @return The h265 converter.
	 */
	public VideoDepacketizer getH265Converter() {
		return this.h265Converter;
	}
	private void setH265Converter(VideoDepacketizer value) {
		this.h265Converter = value;
	}
	private VideoSynchronizer h265Synchronizer;

	/**
	 * Gets the h265 video synchronizer.
	 * @return The h265 video synchronizer.
	 */
	public VideoSynchronizer getH265Synchronizer() {
		return this.h265Synchronizer;
	}
	private void setH265Synchronizer(VideoSynchronizer value) {
		this.h265Synchronizer = value;
	}
	private VideoDecoder[] h264Decoders;

	/**
	 * Gets the h264 video decoders.
	 * @return The h264 video decoders.
	 */
	public VideoDecoder[] getH264Decoders() {
		return this.h264Decoders;
	}
	private void setH264Decoders(VideoDecoder[] value) {
		this.h264Decoders = value;
	}
	private VideoDepacketizer[][] h264Depacketizers;

	/**
	 * Gets the h264 video depacketizers, one array per decoder.
	 * @return The h264 video depacketizers.
	 */
	public VideoDepacketizer[][] getH264Depacketizers() {
		return this.h264Depacketizers;
	}
	private void setH264Depacketizers(VideoDepacketizer[][] value) {
		this.h264Depacketizers = value;
	}
	private VideoDepacketizer[] h264Converters;

	/**
	 * Gets the h264 video converters.
	 * @return The h264 video converters.
	 */
	public VideoDepacketizer[] getH264Converters() {
		return this.h264Converters;
	}
	private void setH264Converters(VideoDepacketizer[] value) {
		this.h264Converters = value;
	}
	private VideoSynchronizer[] h264Synchronizers;

	/**
	 * Gets the h264 video synchronizers.
	 * @return The h264 video synchronizers.
	 */
	public VideoSynchronizer[] getH264Synchronizers() {
		return this.h264Synchronizers;
	}
	private void setH264Synchronizers(VideoSynchronizer[] value) {
		this.h264Synchronizers = value;
	}

	////////////////////////////
	// ViewProvider Interface //
	////////////////////////////

	/**
	 * Gets the view.
	 * @return The view.
	 */
	@Override
	public TView getView() {
		// This is null when no view sink was created, as before initialization, with video
		// disabled, or when createRemoteViewSink failed.
		return getRemoteViewSink() == null ? null : getRemoteViewSink().getView();
	}

	////////////////////
	// Public Methods //
	////////////////////

	/**
	 * Initializes a new instance.
	 * @param audioDisabled The audio disabled flag.
	 * @param videoDisabled The video disabled flag.
	 * @param aecContext The AEC context.
	 */
	public RtcRemoteMedia(boolean audioDisabled, boolean videoDisabled, AecContext aecContext) {
		// A context whose processor is not in the Initialized state is dropped, which makes
		// isAecDisabled true for the lifetime of this instance. A context with a null processor is
		// kept as is.
		if (aecContext != null && aecContext.getProcessor() != null && !ObjectUtil.areEqual(aecContext.getProcessor().getState(), LifecycleState.Initialized)) {
			log.warn("Remote media received a reference to a destroyed AEC context. AEC will be disabled.");
			aecContext = null;
		}

		setAudioDisabled(audioDisabled);
		setVideoDisabled(videoDisabled);
		setAecContext(aecContext);
	}

	///////////////////////
	// Protected Methods //
	///////////////////////

	/**
	 * Creates a pcma audio decoder.
	 * @param config The audio config.
	 * @return The created audio decoder.
	 */
	protected AudioDecoder createPcmaDecoder(AudioFormatConfig config) {
		return new pcma.Decoder(config);
	}

	/**
	 * Creates a pcma audio depacketizer.
	 * @param config The audio config.
	 * @return The created audio depacketizer.
	 */
	protected AudioDepacketizer createPcmaDepacketizer(AudioFormatConfig config) {
		return new pcma.Depacketizer(config);
	}

	/**
	 * Creates a pcmu audio decoder.
	 * @param config The audio config.
	 * @return The created audio decoder.
	 */
	protected AudioDecoder createPcmuDecoder(AudioFormatConfig config) {
		return new pcmu.Decoder(config);
	}

	/**
	 * Creates a pcmu audio depacketizer.
	 * @param config The audio config.
	 * @return The created audio depacketizer.
	 */
	protected AudioDepacketizer createPcmuDepacketizer(AudioFormatConfig config) {
		return new pcmu.Depacketizer(config);
	}

	/**
	 * Creates an audio converter.
	 * @param config The audio config.
	 * @return The created audio converter.
	 */
	protected AudioDepacketizer createAudioConverter(AudioFormatConfig config) {
		return new AudioConverter(config);
	}

	/**
	 * Creates a video synchronizer.
	 * @param videoFormat The video format.
	 * @return The created video synchronizer.
	 */
	protected VideoSynchronizer createVideoSynchronizer(VideoFormat videoFormat) {
		return new VideoSynchronizer(videoFormat);
	}

	/**
	 * Creates a vp8 depacketizer.
	 * @return The created vp8 depacketizer.
	 */
	protected VideoDepacketizer createVp8Depacketizer() {
		return new vp8.Depacketizer();
	}

	/**
	 * Creates a vp9 depacketizer.
	 * @return The created vp9 depacketizer.
	 */
	protected VideoDepacketizer createVp9Depacketizer() {
		return new vp9.Depacketizer();
	}

	/**
	 * Creates an audio synchronizer.
	 * @param audioFormat The audio format.
	 * @return The created audio synchronizer.
	 */
	protected AudioSynchronizer createAudioSynchronizer(AudioFormat audioFormat) {
		return new AudioSynchronizer(audioFormat);
	}

	/**
	 * Creates a G.722 audio decoder.
	 * @param config The audio config.
	 * @return The created audio decoder.
	 */
	protected AudioDecoder createG722Decoder(AudioFormatConfig config) {
		return new g722.Decoder(config);
	}

	/**
	 * Creates a G.722 audio depacketizer.
	 * @param config The audio config.
	 * @return The created audio depacketizer.
	 */
	protected AudioDepacketizer createG722Depacketizer(AudioFormatConfig config) {
		return new g722.Depacketizer(config);
	}

	/**
	 * Creates the h264 decoders. If null, a single decoder is created instead.
	 * @return An array of h264 decoders.
	 */
	protected VideoDecoder[] createH264Decoders() {
		// Returning null makes initialization use a single decoder from createH264Decoder.
		return null;
	}

	/**
	 * Creates an h264 depacketizer.
	 * @return The created h264 depacketizer.
	 */
	protected VideoDepacketizer createH264Depacketizer() {
		return new h264.Depacketizer();
	}

	/**
	 * Creates the h264 depacketizers. If null, a single depacketizer is created instead.
	 * @return An array of h264 depacketizers.
	 */
	protected VideoDepacketizer[] createH264Depacketizers() {
		// Returning null makes initialization use a single depacketizer from
		// createH264Depacketizer for each decoder.
		return null;
	}

	/**
	 * Creates an h265 decoder.
	 * @return The created h265 decoder.
	 */
	protected VideoDecoder createH265Decoder() {
		// The default returns null, which leaves H.265 without a remote pipeline; override it to
		// enable H.265.
		return null;
	}

	/**
	 * Creates an h265 depacketizer.
	 * @return The created h265 depacketizer.
	 */
	protected VideoDepacketizer createH265Depacketizer() {
		return new h265.Depacketizer();
	}

	/**
	 * Creates an l16 audio decoder.
	 * @param config The audio config.
	 * @return The created audio decoder.
	 */
	protected AudioDecoder createL16Decoder(AudioFormatConfig config) {
		return new l16.Decoder(config);
	}

	/**
	 * Creates an l16 audio depacketizer.
	 * @param config The audio config.
	 * @return The created audio depacketizer.
	 */
	protected AudioDepacketizer createL16Depacketizer(AudioFormatConfig config) {
		return new l16.Depacketizer(config);
	}

	/**
	 * Creates an opus audio depacketizer.
	 * @param config The audio config.
	 * @return The created audio depacketizer.
	 */
	protected AudioDepacketizer createOpusDepacketizer(AudioFormatConfig config) {
		return new Depacketizer(config);
	}

	/**
	 * Initializes the remote media.
	 * @return false if already initialized.
	 */
	public boolean initializeRemoteMediaDefault() {
		// Both arguments are ignored by initializeRemoteMedia, so passing null is equivalent.
		return initializeRemoteMedia(null, null);
	}

	/**
	 * Initializes the remote media.
	 * @param context Not used.
	 * @param options Not used.
	 * @return false if already initialized.
	 */
	public boolean initializeRemoteMedia(SupportCheck context, RemoteMediaOptions options) {
		// The flag is claimed under the lock before any pipeline is built, so a concurrent or
		// repeated call returns false at once instead of building a second set of tracks. All the
		// building below runs outside the lock.
		synchronized (decoderLock) {
			if (initialized) {
				return false;
			}

			// The flag is never reset. If construction throws below, a later call still returns
			// false, and this instance cannot be initialized again.
			initialized = true;
		}

		try {
			// The audio and video flags are fixed at construction, since their setters are
			// private.
			if (!isAudioDisabled()) {
				AudioTrack2 audioTrack = new AudioTrack2();
				ArrayList<AudioTrack2> tracks = new ArrayList<AudioTrack2>();

				if (!isOpusDisabled()) {
					try {
						// A decoder creation failure is logged and only this codec is skipped. The
						// remaining audio codecs are still tried.
						setOpusDecoder(createOpusDecoder(stereo48kCodecFormat));
					} catch (Exception ex) {
						log.error("Could not create remote Opus decoder.", ex);
					}

					if (getOpusDecoder() != null) {
						// The depacketizer is configured from the decoder's input config, so both
						// ends of the pair agree on rate and channels.
						setOpusDepacketizer(createOpusDepacketizer(getOpusDecoder().getInputConfig()));

						// Without AEC each codec gets its own sink in the decoder's output config.
						// With AEC, decoded audio is converted to the AEC context's config, and
						// the sink comes from the context's output sink instead.
						if (isAecDisabled()) {
							setOpusSink(createAudioSink(getOpusDecoder().getOutputConfig()));
						}
						else {
							setOpusConverter(createAudioConverter(getAecContext().getConfig()));
							setOpusSink(getAecContext().getOutputSink());
						}

						// The synchronizer is built for the format it will actually receive. That
						// is the converter's output when AEC inserts one, otherwise the decoder's
						// output.
						if (getOpusConverter() == null) {
							setOpusSynchronizer(createAudioSynchronizer(getOpusDecoder().getOutputFormat()));
						}
						else {
							setOpusSynchronizer(createAudioSynchronizer(getOpusConverter().getOutputFormat()));
						}

						tracks.add(createRemoteAudioTrack(getOpusDepacketizer(), getOpusDecoder(), getOpusConverter(), getOpusSynchronizer(), getOpusSink()));
					}
				}

				if (!isG722Disabled()) {
					try {
						setG722Decoder(createG722Decoder(g722CodecFormat));
					} catch (Exception ex) {
						log.error("Could not create remote G.722 decoder.", ex);
					}

					if (getG722Decoder() != null) {
						setG722Depacketizer(createG722Depacketizer(getG722Decoder().getInputConfig()));

						if (isAecDisabled()) {
							setG722Sink(createAudioSink(getG722Decoder().getOutputConfig()));
						}
						else {
							setG722Converter(createAudioConverter(getAecContext().getConfig()));
							setG722Sink(getAecContext().getOutputSink());
						}

						if (getG722Converter() == null) {
							setG722Synchronizer(createAudioSynchronizer(getG722Decoder().getOutputFormat()));
						}
						else {
							setG722Synchronizer(createAudioSynchronizer(getG722Converter().getOutputFormat()));
						}

						tracks.add(createRemoteAudioTrack(getG722Depacketizer(), getG722Decoder(), getG722Converter(), getG722Synchronizer(), getG722Sink()));
					}
				}

				if (!isPcmuDisabled()) {
					try {
						setPcmuDecoder(createPcmuDecoder(narrowband8kCodecFormat));
					} catch (Exception ex) {
						log.error("Could not create remote PCMU decoder.", ex);
					}

					if (getPcmuDecoder() != null) {
						setPcmuDepacketizer(createPcmuDepacketizer(getPcmuDecoder().getInputConfig()));

						if (isAecDisabled()) {
							setPcmuSink(createAudioSink(getPcmuDecoder().getOutputConfig()));
						}
						else {
							setPcmuConverter(createAudioConverter(getAecContext().getConfig()));
							setPcmuSink(getAecContext().getOutputSink());
						}

						if (getPcmuConverter() == null) {
							setPcmuSynchronizer(createAudioSynchronizer(getPcmuDecoder().getOutputFormat()));
						}
						else {
							setPcmuSynchronizer(createAudioSynchronizer(getPcmuConverter().getOutputFormat()));
						}

						tracks.add(createRemoteAudioTrack(getPcmuDepacketizer(), getPcmuDecoder(), getPcmuConverter(), getPcmuSynchronizer(), getPcmuSink()));
					}
				}

				if (!isPcmaDisabled()) {
					try {
						setPcmaDecoder(createPcmaDecoder(pcmaCodecFormat));
					} catch (Exception ex) {
						log.error("Could not create remote PCMA decoder.", ex);
					}

					if (getPcmaDecoder() != null) {
						setPcmaDepacketizer(createPcmaDepacketizer(getPcmaDecoder().getInputConfig()));
						if (isAecDisabled()) {
							setPcmaSink(createAudioSink(getPcmaDecoder().getOutputConfig()));
						}
						else {
							setPcmaConverter(createAudioConverter(getAecContext().getConfig()));
							setPcmaSink(getAecContext().getOutputSink());
						}

						if (getPcmaConverter() == null) {
							setPcmaSynchronizer(createAudioSynchronizer(getPcmaDecoder().getOutputFormat()));
						}
						else {
							setPcmaSynchronizer(createAudioSynchronizer(getPcmaConverter().getOutputFormat()));
						}

						tracks.add(createRemoteAudioTrack(getPcmaDepacketizer(), getPcmaDecoder(), getPcmaConverter(), getPcmaSynchronizer(), getPcmaSink()));
					}
				}

				if (!isL16Disabled()) {
					try {
						setL16Decoder(createL16Decoder(l16CodecFormat));
					} catch (Exception ex) {
						log.error("Could not create remote L16 decoder.", ex);
					}

					if (getL16Decoder() != null) {
						setL16Depacketizer(createL16Depacketizer(getL16Decoder().getInputConfig()));

						if (isAecDisabled()) {
							setL16Sink(createAudioSink(getL16Decoder().getOutputConfig()));
						}
						else {
							setL16Converter(createAudioConverter(getAecContext().getConfig()));
							setL16Sink(getAecContext().getOutputSink());
						}

						if (getL16Converter() == null) {
							setL16Synchronizer(createAudioSynchronizer(getL16Decoder().getOutputFormat()));
						}
						else {
							setL16Synchronizer(createAudioSynchronizer(getL16Converter().getOutputFormat()));
						}

						tracks.add(createRemoteAudioTrack(getL16Depacketizer(), getL16Decoder(), getL16Converter(), getL16Synchronizer(), getL16Sink()));
					}
				}

				// With no codec pipelines the audio track stays empty but is still assigned, so
				// the media has an audio track that produces nothing.
				if (ListHelper.getCount(tracks) > 0) {
					AudioTrack2[] tracksArray = new AudioTrack2[0];
					audioTrack = audioTrack.branch(tracks.toArray(tracksArray));
				}
				else {
					log.error("Could not initialize remote media. No audio decoders initialized. Check the logs for more detail.");
				}

				// The audio track is set even if it has no children.
				setAudioTrack(audioTrack);
			}

			if (!isVideoDisabled()) {
				// This is the parent track; the codec pipelines hang off it as branches once at
				// least one is built.
				VideoTrack2 videoTrack = new VideoTrack2();
				ArrayList<VideoTrack2> tracks = new ArrayList<VideoTrack2>();

				try {
					// If the view sink cannot be created, the video decoders are still built. No
					// converters are added in that case, and the video track ends without a view.
					setRemoteView(createRemoteViewSink());
				} catch (Exception ex) {
					log.error("Could not create remote view sink.", ex);
				}

				if (!isVp8Disabled()) {
					try {
						setVp8Decoder(createVp8Decoder());
					} catch (Exception ex) {
						log.error("Could not create remote VP8 decoder.", ex);
					}

					if (getVp8Decoder() != null) {
						setVp8Depacketizer(createVp8Depacketizer());

						if (getRemoteViewSink() != null) {
							// Decoded frames are converted to the view's input format when it
							// declares one, otherwise to the decoder's own output format.
							VideoFormat videoFormat = (VideoFormat) (getRemoteViewSink().getInputFormat() != null ? getRemoteViewSink().getInputFormat() : getVp8Decoder().getOutputFormat());
							setVp8Converter(createVideoConverter(videoFormat));
						}

						if (getVp8Converter() == null) {
							setVp8Synchronizer(createVideoSynchronizer(getVp8Decoder().getOutputFormat()));
						}
						else {
							setVp8Synchronizer(createVideoSynchronizer(getVp8Converter().getOutputFormat()));
						}

						tracks.add(createRemoteVideoTrack(new VideoDepacketizer[] { getVp8Depacketizer() }, getVp8Decoder(), getVp8Converter(), getVp8Synchronizer()));
					}
				}

				if (!isH264Disabled()) {
					try {
						// A null array from createH264Decoders falls back to a one-element array
						// built by createH264Decoder. If creation throws, the decoders stay null
						// and H.264 is skipped, while the remaining video codecs are still tried.
						setH264Decoders(createH264Decoders() != null ? createH264Decoders() : new VideoDecoder[] { createH264Decoder() });
					} catch (Exception ex) {
						log.error("Could not create remote H.264 decoder.", ex);
					}

					if (getH264Decoders() != null) {
						// The depacketizer, converter and synchronizer arrays are sized to match
						// the decoder array index by index. Example: three decoders give three
						// slots in each array. A slot whose decoder is null keeps null entries and
						// contributes no track.
						int videoDecoderCount = ArrayUtil2.length(getH264Decoders());
						setH264Depacketizers(new VideoDepacketizer[videoDecoderCount][]);
						setH264Converters(new VideoDepacketizer[videoDecoderCount]);
						setH264Synchronizers(new VideoSynchronizer[videoDecoderCount]);

						for (int index = 0; index < videoDecoderCount; index++) {
							if (getH264Decoders()[index] != null) {
								// Each decoder gets its own depacketizer array. This is the
								// override's array when createH264Depacketizers returns non-null,
								// otherwise a single depacketizer.
								getH264Depacketizers()[index] = createH264Depacketizers() != null ? createH264Depacketizers() : new VideoDepacketizer[] { createH264Depacketizer() };

								if (getRemoteViewSink() != null) {
									VideoFormat videoFormat = (VideoFormat) (getRemoteViewSink().getInputFormat() != null ? getRemoteViewSink().getInputFormat() : getH264Decoders()[index].getOutputFormat());
									getH264Converters()[index] = createVideoConverter(videoFormat);
								}

								if (getH264Converters()[index] == null) {
									getH264Synchronizers()[index] = createVideoSynchronizer(getH264Decoders()[index].getOutputFormat());
								}
								else {
									getH264Synchronizers()[index] = createVideoSynchronizer(getH264Converters()[index].getOutputFormat());
								}

								// match profile and level of depacketizer to decoder
								VideoFormat decoderFormat = (VideoFormat) getH264Decoders()[index].getInputFormat();
								// Profile and level are written into the depacketizers' existing
								// format objects in place, on both input and output. When the
								// decoder reports no input format, the depacketizers keep the
								// profile and level they were created with.
								if (decoderFormat != null) {
									for (VideoDepacketizer depacketizer : getH264Depacketizers()[index]) {
										VideoFormat depacketizerInputFormat = (VideoFormat) depacketizer.getInputFormat();
										if (depacketizerInputFormat != null) {
											depacketizerInputFormat.setProfile(decoderFormat.getProfile());
											depacketizerInputFormat.setLevel(decoderFormat.getLevel());
										}

										VideoFormat depacketizerOutputFormat = (VideoFormat) depacketizer.getOutputFormat();
										if (depacketizerOutputFormat != null) {
											depacketizerOutputFormat.setProfile(decoderFormat.getProfile());
											depacketizerOutputFormat.setLevel(decoderFormat.getLevel());
										}
									}
								}

								tracks.add(createRemoteVideoTrack(getH264Depacketizers()[index], getH264Decoders()[index], getH264Converters()[index], getH264Synchronizers()[index]));
							}
						}
					}
				}

				if (!isVp9Disabled()) {
					try {
						setVp9Decoder(createVp9Decoder());
					} catch (Exception ex) {
						log.error("Could not create remote VP9 decoder.", ex);
					}

					if (getVp9Decoder() != null) {
						setVp9Depacketizer(createVp9Depacketizer());

						if (getRemoteViewSink() != null) {
							VideoFormat videoFormat = (VideoFormat) (getRemoteViewSink().getInputFormat() != null ? getRemoteViewSink().getInputFormat() : getVp9Decoder().getOutputFormat());
							setVp9Converter(createVideoConverter(videoFormat));
						}

						if (getVp9Converter() == null) {
							setVp9Synchronizer(createVideoSynchronizer(getVp9Decoder().getOutputFormat()));
						}
						else {
							setVp9Synchronizer(createVideoSynchronizer(getVp9Converter().getOutputFormat()));
						}

						tracks.add(createRemoteVideoTrack(new VideoDepacketizer[] { getVp9Depacketizer() }, getVp9Decoder(), getVp9Converter(), getVp9Synchronizer()));
					}
				}

				if (!isH265Disabled()) {
					try {
						setH265Decoder(createH265Decoder());
					} catch (Exception ex) {
						log.error("Could not create remote H.265 decoder.", ex);
					}

					// createH265Decoder returns null unless a subclass overrides it, so by default
					// no H.265 track is added here.
					if (getH265Decoder() != null) {
						setH265Depacketizer(createH265Depacketizer());

						if (getRemoteViewSink() != null) {
							VideoFormat videoFormat = (VideoFormat) (getRemoteViewSink().getInputFormat() != null ? getRemoteViewSink().getInputFormat() : getH265Decoder().getOutputFormat());
							setH265Converter(createVideoConverter(videoFormat));
						}

						if (getH265Converter() == null) {
							setH265Synchronizer(createVideoSynchronizer(getH265Decoder().getOutputFormat()));
						}
						else {
							setH265Synchronizer(createVideoSynchronizer(getH265Converter().getOutputFormat()));
						}

						tracks.add(createRemoteVideoTrack(new VideoDepacketizer[] { getH265Depacketizer() }, getH265Decoder(), getH265Converter(), getH265Synchronizer()));
					}
				}

				// With no codec pipelines the video track stays empty but is still assigned below,
				// joined to the view when one exists.
				if (ListHelper.getCount(tracks) > 0) {
					VideoTrack2[] tracksArray = new VideoTrack2[0];
					videoTrack = videoTrack.branch(tracks.toArray(tracksArray));
				}
				else {
					log.error("Could not initialize remote media. No video decoders initialized. Check the logs for more detail.");
				}

				// The video track is set even if it has no children.
				setVideoTrack(getRemoteViewSink() != null ? videoTrack.next(getRemoteViewSink()) : videoTrack);
			}
		}
		catch (Exception ex) {
			log.error("Error occured while initializing remote media.", ex);
			// Some failures are not caught by the per-decoder try blocks, such as a depacketizer,
			// converter or track construction error. Any of them ends initialization for both
			// audio and video and reaches the caller as an unchecked exception.
			throw new RuntimeException(ex);
		}
		return true;
	}

	//////////////////////
	// Private  Methods //
	//////////////////////

	private AudioTrack2 createRemoteAudioTrack(AudioDepacketizer depacketizer, AudioDecoder decoder, AudioDepacketizer converter, AudioSynchronizer synchronizer, AudioGainFilter sink) {
		// Every audio track starts at a depacketizer; a null one aborts the whole initialization
		// through the outer handler.
		if (depacketizer == null) {
			throw new RuntimeException(new Exception("Can't create remote audio track. No depacketizer."));
		}

		AudioTrack2 depacketizerTrack = new AudioTrack2(depacketizer);

		// The ID string identifies this callback registration on the depacketizer.
		depacketizer.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, AudioFrame>() {
			@Override
			public void invoke(Object sender, AudioFrame argument) {
				onDepacketizerAudioFrame(sender, argument);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.RtcRemoteMedia<TView>.depacketizerOnProcessAudioFrame";
			}
		});

		ArrayList<AudioTrack2> branchTracks = new ArrayList<AudioTrack2>();

		// A second branch off the depacketizer feeds a deactivated sink in the depacketized
		// format, beside the decoder path. It is left out when the subclass returns no sink for
		// that format.
		AudioGainFilter depacketizedSink = createAudioSinkFor(depacketizer.getOutputFormat());
		if (depacketizedSink != null) {
			branchTracks.add(new AudioTrack2(depacketizedSink));
		}

		// Without a decoder the track is only the depacketizer and its optional fallback sink.
		if (decoder != null) {
			AudioTrack2 decoderTrack = new AudioTrack2(decoder);

			decoder.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, AudioFrame>() {
				@Override
				public void invoke(Object sender, AudioFrame argument) {
					onDecoderAudioFrame(sender, argument);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.RtcRemoteMedia<TView>.decoderOnProcessAudioFrame";
				}
			});

			// The converter is chained only with AEC. In that case the caller always creates one;
			// without AEC it is null and must not be chained.
			if (!isAecDisabled()) {
				decoderTrack = (AudioTrack2) decoderTrack.next(converter);
				converter.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, AudioFrame>() {
					@Override
					public void invoke(Object sender, AudioFrame argument) {
						onConverterAudioFrame(sender, argument);
					}

					@Override
					public String getId() {
						return "fm.lanvozo.RtcRemoteMedia<TView>.converterOnProcessAudioFrame";
					}
				});
			}

			// The caller always supplies a synchronizer when there is a decoder; the check keeps a
			// null from being chained.
			if (synchronizer != null) {
				decoderTrack = (AudioTrack2) decoderTrack.next(synchronizer);
				synchronizer.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, AudioFrame>() {
					@Override
					public void invoke(Object sender, AudioFrame argument) {
						onSynchronizerAudioFrame(sender, argument);
					}

					@Override
					public String getId() {
						return "fm.lanvozo.RtcRemoteMedia<TView>.synchronizerOnProcessAudioFrame";
					}
				});
			}

			// Without AEC the per-codec sink ends the chain and reports itself through
			// onSinkAudioFrame.
			if (isAecDisabled()) {
				if (sink != null) {
					decoderTrack = (AudioTrack2) decoderTrack.next(sink);
					sink.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, AudioFrame>() {
						@Override
						public void invoke(Object sender, AudioFrame argument) {
							onSinkAudioFrame(sender, argument);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.RtcRemoteMedia<TView>.sinkOnProcessAudioFrame";
						}
					});
				}
			}
			else {
				// with AEC, decoded audio is routed into the AEC context's output track
				decoderTrack = (AudioTrack2) decoderTrack.branch(new AudioTrack2[] { getAecContext().getOutputTrack() });
				// The AEC output sink gets no frame callback here, so it is recorded as the last
				// sink when the track is built, not when audio flows.
				setLastAudioSink(getAecContext().getOutputSink());
			}

			branchTracks.add(decoderTrack);
		}

		AudioTrack2[] branchTracksArray = new AudioTrack2[0];
		// The resulting shape is depacketizer, branching to the optional fallback sink and to
		// decoder, optional converter, synchronizer, then sink or AEC output track.
		return depacketizerTrack.branch(branchTracks.toArray(branchTracksArray));
	}

	/**
	 * Sinks made here start deactivated and are kept in fallbackAudioFilters so they can be
	 * switched on later. A null sink is neither deactivated nor stored.
	 */
	private AudioGainFilter createAudioSinkFor(AudioFormat audioFormat) {
		AudioGainFilter sink = createAudioSink(audioFormat);
		if (sink != null) {
			sink.setDeactivated(true);
			fallbackAudioFilters.add(sink);
		}
		return sink;
	}

	/**
	 * Each depacketizer branches two ways: an optional deactivated decoder for its output format,
	 * and a FormatConverter for that format, which is always present.
	 */
	private VideoTrack2 buildVideoDepacketizerChain(VideoDepacketizer depacketizer) {
		depacketizer.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, VideoFrame>() {
			@Override
			public void invoke(Object sender, VideoFrame videoFrame) {
				onDepacketizerVideoFrame(sender, videoFrame);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.RtcRemoteMedia<TView>.depacketizerOnProcessVideoFrame";
			}
		});

		ArrayList<VideoTrack2> decoderTracks = new ArrayList<VideoTrack2>();

		VideoSink decoder = createVideoDecoderFor(depacketizer.getOutputFormat());
		if (decoder != null) {
			VideoTrack2 decoderTrack = new VideoTrack2(decoder);
			decoderTracks.add(decoderTrack);
		}

		FormatConverter formatConverter = new FormatConverter(depacketizer.getOutputFormat());
		VideoTrack2 formatConverterTrackOutput = new VideoTrack2(formatConverter);
		decoderTracks.add(formatConverterTrackOutput);

		VideoTrack2 depacketizerTrack = new VideoTrack2(depacketizer);
		VideoTrack2[] decoderTracksArray = new VideoTrack2[0];
		decoderTracksArray = decoderTracks.toArray(decoderTracksArray);
		VideoTrack2 videoTrack = depacketizerTrack.branch(decoderTracksArray);

		return videoTrack;
	}

	/**
	 * Decoders made here start deactivated and are kept in videoDecoderList. A null result is
	 * passed through without being stored.
	 */
	private VideoSink createVideoDecoderFor(VideoFormat decoderType) {
		VideoSink decoder = createVideoDecoder(decoderType);
		if (decoder != null) {
			decoder.setDeactivated(true);
			videoDecoderList.add(decoder);
		}
		return decoder;
	}

	private VideoTrack2 createRemoteVideoTrack(VideoDepacketizer[] depacketizers, VideoDecoder decoder, VideoDepacketizer converter, VideoSynchronizer synchronizer) {
		// At least one depacketizer is required; a null or empty array aborts initialization.
		if (depacketizers == null || ArrayUtil2.length(depacketizers) == 0) {
			throw new RuntimeException(new Exception("Can't create remote video track. No depacketizer."));
		}

		ArrayList<VideoTrack2> depacketizerTracks = new ArrayList<VideoTrack2>();
		for (VideoDepacketizer depacketizer : depacketizers) {
			VideoTrack2 depacketizerTrack = buildVideoDepacketizerChain(depacketizer);
			depacketizerTracks.add(depacketizerTrack);
		}

		VideoTrack2[] depacketizerTracksArray = new VideoTrack2[0];
		depacketizerTracksArray = depacketizerTracks.toArray(depacketizerTracksArray);
		// All depacketizer chains are merged into one track, so frames from any of them continue
		// toward the decoder.
		VideoTrack2 videoTrack = new VideoTrack2(depacketizerTracksArray);

		// Without a decoder the track ends after the depacketizer chains, with no converter or
		// synchronizer.
		if (decoder == null) {
			return videoTrack;
		}

		VideoTrack2 decoderTrackOutput = new VideoTrack2(decoder);

		decoder.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, VideoFrame>() {
			@Override
			public void invoke(Object sender, VideoFrame videoFrame) {
				onDecoderVideoFrame(sender, videoFrame);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.RtcRemoteMedia<TView>.decoderOnProcessVideoFrame";
			}
		});

		if (converter != null) {
			decoderTrackOutput = decoderTrackOutput.next(converter);
			converter.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, VideoFrame>() {
				@Override
				public void invoke(Object sender, VideoFrame videoFrame) {
					onConverterVideoFrame(sender, videoFrame);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.RtcRemoteMedia<TView>.converterOnProcessVideoFrame";
				}
			});
		}

		if (synchronizer != null) {
			decoderTrackOutput = decoderTrackOutput.next(synchronizer);
			synchronizer.addOnProcessFrameWithCaller(new ProcessFrameCallback<Object, VideoFrame>() {
				@Override
				public void invoke(Object sender, VideoFrame videoFrame) {
					onSynchronizerVideoFrame(sender, videoFrame);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.RtcRemoteMedia<TView>.synchronizerOnProcessVideoFrame";
				}
			});
		}

		// A FormatConverter to the decoder's input format sits between the merged depacketizer
		// chains and the decoder branch. This adapts each depacketizer's output to what the
		// decoder accepts.
		return ((VideoTrack2) videoTrack.next(new FormatConverter(decoder.getInputFormat()))).branch(new VideoTrack2[] { decoderTrackOutput });
	}

	/**
	 * The handler fires only when a frame comes from a different depacketizer than the previous
	 * frame, so it reports switches between pipelines rather than every frame. The handler is read
	 * into a local once, so a concurrent change cannot null it between the check and the call.
	 */
	private void onDepacketizerAudioFrame(Object sender, AudioFrame audioFrame) {
		AudioDepacketizer depacketizer = (AudioDepacketizer) sender;
		if (!ObjectUtil.areEqual(getLastAudioDepacketizer(), depacketizer)) {
			setLastAudioDepacketizer(depacketizer);
			Callback<AudioDepacketizer> handler = audioDepacketizerHandler;
			if (handler != null) {
				handler.invoke(depacketizer);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the audio decoder that produced the
	 * frame.
	 */
	private void onDecoderAudioFrame(Object sender, AudioFrame audioFrame) {
		AudioDecoder decoder = (AudioDecoder) sender;
		if (!ObjectUtil.areEqual(getLastAudioDecoder(), decoder)) {
			setLastAudioDecoder(decoder);
			Callback<AudioDecoder> handler = audioDecoderHandler;
			if (handler != null) {
				handler.invoke(decoder);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the audio converter, which only exists
	 * with AEC.
	 */
	private void onConverterAudioFrame(Object sender, AudioFrame audioFrame) {
		AudioDepacketizer converter = (AudioDepacketizer) sender;
		if (!ObjectUtil.areEqual(getLastAudioConverter(), converter)) {
			setLastAudioConverter(converter);
			Callback<AudioDepacketizer> handler = audioConverterHandler;
			if (handler != null) {
				handler.invoke(converter);
			}
		}
	}

	/**
	 * This is the same switch-only notification for per-codec sinks. With AEC it never fires, and
	 * the last sink is set at build time instead.
	 */
	private void onSinkAudioFrame(Object sender, AudioFrame audioFrame) {
		AudioGainFilter sink = (AudioGainFilter) sender;
		if (!ObjectUtil.areEqual(getLastAudioSink(), sink)) {
			setLastAudioSink(sink);
			Callback<AudioGainFilter> handler = audioSinkHandler;
			if (handler != null) {
				handler.invoke(sink);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the audio synchronizer.
	 */
	private void onSynchronizerAudioFrame(Object sender, AudioFrame audioFrame) {
		AudioSynchronizer audioSynchronizer = (AudioSynchronizer) sender;
		if (!ObjectUtil.areEqual(getLastAudioSynchronizer(), audioSynchronizer)) {
			setLastAudioSynchronizer(audioSynchronizer);
			Callback<AudioSynchronizer> handler = audioSynchronizerHandler;
			if (handler != null) {
				handler.invoke(audioSynchronizer);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the video depacketizer. With several
	 * H.264 depacketizers, alternating between them fires on every change.
	 */
	private void onDepacketizerVideoFrame(Object sender, VideoFrame videoFrame) {
		VideoDepacketizer depacketizer = (VideoDepacketizer) sender;
		if (!ObjectUtil.areEqual(getLastVideoDepacketizer(), depacketizer)) {
			setLastVideoDepacketizer(depacketizer);
			Callback<VideoDepacketizer> handler = videoDepacketizerHandler;
			if (handler != null) {
				handler.invoke(depacketizer);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the video decoder.
	 */
	private void onDecoderVideoFrame(Object sender, VideoFrame videoFrame) {
		VideoDecoder decoder = (VideoDecoder) sender;
		if (!ObjectUtil.areEqual(getLastVideoDecoder(), decoder)) {
			setLastVideoDecoder(decoder);
			Callback<VideoDecoder> handler = videoDecoderHandler;
			if (handler != null) {
				handler.invoke(decoder);
			}
		}
	}

	/**
	 * This is the same switch-only notification. It only fires where a view sink existed, since
	 * converters are created only then.
	 */
	private void onConverterVideoFrame(Object sender, VideoFrame videoFrame) {
		VideoDepacketizer converter = (VideoDepacketizer) sender;
		if (!ObjectUtil.areEqual(getLastVideoConverter(), converter)) {
			setLastVideoConverter(converter);
			Callback<VideoDepacketizer> handler = videoConverterHandler;
			if (handler != null) {
				handler.invoke(converter);
			}
		}
	}

	/**
	 * This is the same switch-only notification, keyed on the video synchronizer.
	 */
	private void onSynchronizerVideoFrame(Object sender, VideoFrame videoFrame) {
		VideoSynchronizer synchronizer = (VideoSynchronizer) sender;
		if (!ObjectUtil.areEqual(getLastVideoSynchronizer(), synchronizer)) {
			setLastVideoSynchronizer(synchronizer);
			Callback<VideoSynchronizer> handler = videoSynchronizerHandler;
			if (handler != null) {
				handler.invoke(synchronizer);
			}
		}
	}

	//////////////////////
	// Abstract Methods //
	//////////////////////

	protected abstract VideoSink createVideoDecoder(VideoFormat format);

	protected abstract RemoteView<TView> createRemoteViewSink();

	protected abstract VideoDecoder createVp8Decoder();

	protected abstract VideoDecoder createVp9Decoder();

	protected abstract AudioGainFilter createAudioSink(AudioFormat format);

	protected abstract AudioGainFilter createAudioSink(AudioFormatConfig config);

	protected abstract VideoDecoder createH264Decoder();

	protected abstract VideoDepacketizer createVideoConverter(VideoFormat format);

	protected abstract AudioDecoder createOpusDecoder(AudioFormatConfig config);
}
