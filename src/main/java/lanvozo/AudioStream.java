/*
 * An audio media stream that attaches local inputs and remote outputs to the generic base stream,
 * keeps one DTMF sender and one DTMF receiver per clock rate, and builds audio formats from SDP
 * rtpmap data. Every constructor chains to the three-argument one. That constructor disables the
 * processing modes, adds the given inputs and outputs, and then calls initializeDtmf, which
 * creates DTMF endpoints only for formats already present. Tone events from senders and receivers
 * pass through private fire methods to the matching handler fields. releaseDtmfResources undoes
 * this wiring by removing and destroying the endpoints and clearing both maps.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import dtmf.DtmfReceiver;
import dtmf.DtmfSender;
import dtmf.DtmfTone;
import dtmf.UpdateMode;
import sdp.RtpMapAttribute;
import media.sdp.FormatParametersAttribute;
import media.sdp.SdpEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The generic arguments fix the concrete audio types the base class works with, and the
 * implemented interfaces let the stream itself be used as an input, element, pipeline stage and
 * collector.
 */
public class AudioStream extends MediaStreamBase<MediaInput, OutputCollection, InputProcessor, PipelineCollection, AudioElement, AudioTrackSink, GainFilter, AudioPipe, AudioTrack2, MediaSource, MediaFrame, FormatSource, BufferSink, AudioFormat3, AudioStreamState> implements MediaStreamControl, MediaSetup, ExtensionContextHolder, InputProcessor, FrameProcessor<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, PipelineStage<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, MediaInput, MediaInputCollector<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, MediaOutputCollector<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, AudioElement, Branch, ClockedStream {
	/**
	 * initializeDtmf sets this to Augment; applyDtmfReplacement marks a frame as DTMF-applied only
	 * when it equals Replace.
	 */
	private UpdateMode injectionMode;

	/**
	 * Listeners registered through addOnTones; the dispatcher in onTonesHandler iterates a copy of
	 * this list, so a listener may add or remove listeners while it is being invoked.
	 */
	private List<EventHandler<DtmfTone[]>> onTonesListeners = new ArrayList<EventHandler<DtmfTone[]>>();
	private List<EventHandler<DtmfTone>> dtmfReceiverToneListeners = new ArrayList<EventHandler<DtmfTone>>();
	private List<EventHandler<DtmfTone>> dtmfReceiverToneChangeListeners = new ArrayList<EventHandler<DtmfTone>>();
	private List<EventHandler<DtmfTone>> dtmfSenderToneListeners = new ArrayList<EventHandler<DtmfTone>>();
	private List<EventHandler<DtmfTone>> dtmfSenderToneChangeListeners = new ArrayList<EventHandler<DtmfTone>>();

	/**
	 * A single dispatcher, created on the first addOnTones and reset to null when removeOnTones
	 * leaves the listener list empty.
	 */
	private EventHandler<DtmfTone[]> onTonesHandler = null;
	/**
	 * Receiver and sender handler fields are invoked by the fire methods only when they are
	 * non-null; the callbacks attached to each DtmfReceiver and DtmfSender route tones through
	 * them.
	 */
	private EventHandler<DtmfTone> dtmfReceiverToneHandler = null;
	private EventHandler<DtmfTone> dtmfReceiverToneChangeHandler = null;
	private EventHandler<DtmfTone> dtmfSenderToneHandler = null;
	private EventHandler<DtmfTone> dtmfSenderToneChangeHandler = null;

	private double inputVolume = 1.0;
	private double outputVolume = 1.0;

	/**
	 * Keyed by clock rate, so all formats with the same rate share one sender; addDtmfSender fills
	 * it and releaseDtmfResources empties it.
	 */
	private HashMap<Integer, DtmfSender> dtmfSenders = new HashMap<Integer, DtmfSender>();
	/**
	 * Keyed by clock rate like the sender map; addDtmfReceiver fills it and releaseDtmfResources
	 * empties it.
	 */
	private HashMap<Integer, DtmfReceiver> dtmfReceivers = new HashMap<Integer, DtmfReceiver>();

	/**
	 * Chains to an empty input array with null outputs; the array is non-null, so the
	 * constructor's no-inputs-no-outputs check does not throw.
	 */
	public AudioStream()
	{
		this(false);
	}

	/**
	 * Process-frame callback installed by initializeDtmf. A frame is marked only when all of these
	 * hold: its format is not injected, the stream is started, a sender exists for its clock rate,
	 * that sender is active and matches the frame's sequence number, timestamp and SSRC, and the
	 * injection mode is Replace. In every other case the frame is left unchanged.
	 */
	private void applyDtmfReplacement(MediaFrame frame)
	{
		if (frame.getSource().getFormat().getIsInjected())
		{
			return;
		}

		if (!super.isStarted())
		{
			return;
		}

		// The lookup runs frame, format source, format, clock rate; a null at any step gives no
		// sender, so the frame is skipped.
		DtmfSender dtmfSender = findDtmfSenderByFrame(frame);
		if (dtmfSender != null)
		{
			if (dtmfSender.isActive())
			{
				if (dtmfSender.matchesPacket(frame.getSequenceNumber(), frame.getTimestamp(), frame.getSynchronizationSource()))
				{
					if (ObjectUtility.equal(this.getInjectionMode(), UpdateMode.Replace))
					{
						frame.setDtmfApplied(true);
					}
				}
			}
		}
	}

	/**
	 * Each fire method forwards the tone to one handler field and does nothing when that field is
	 * null.
	 */
	private void fireDtmfReceiverTone(DtmfTone tone)
	{
		if (dtmfReceiverToneHandler != null)
		{
			dtmfReceiverToneHandler.invoke(tone);
		}
	}

	private void fireDtmfReceiverToneChange(DtmfTone tone)
	{
		if (dtmfReceiverToneChangeHandler != null)
		{
			dtmfReceiverToneChangeHandler.invoke(tone);
		}
	}

	private void fireDtmfSenderTone(DtmfTone tone)
	{
		if (dtmfSenderToneHandler != null)
		{
			dtmfSenderToneHandler.invoke(tone);
		}
	}

	private void fireDtmfSenderToneChange(DtmfTone tone)
	{
		if (dtmfSenderToneChangeHandler != null)
		{
			dtmfSenderToneChangeHandler.invoke(tone);
		}
	}

	/**
	 * The holder starts as null, so the result stays null unless tryGet stores a sender registered
	 * for this rate.
	 */
	private DtmfSender findDtmfSender(int rate)
	{
		ValueHolder<DtmfSender> dtmfSender = new ValueHolder<DtmfSender>(null);
		MapUtility.tryGet(dtmfSenders, rate, dtmfSender);
		return dtmfSender.getValue();
	}

	private DtmfSender findDtmfSenderByFormat(FormatSource formatSource)
	{
		if (formatSource == null)
		{
			return null;
		}

		else
		{
			return findDtmfSenderByAudioFormat(formatSource.getFormat());
		}
	}

	private DtmfSender findDtmfSenderByAudioFormat(AudioFormat3 format)
	{
		if (format == null)
		{
			return null;
		}

		else
		{
			return findDtmfSender(format.getClockRate());
		}
	}

	/**
	 * A null frame returns null here; null format sources and formats are handled the same way
	 * further down the chain.
	 */
	private DtmfSender findDtmfSenderByFrame(MediaFrame frame)
	{
		if (frame == null)
		{
			return null;
		}
		else
		{
			return findDtmfSenderByFormat(frame.getFormatSource(true));
		}
	}

	/**
	 * Must run after the inputs and outputs are added, because it only scans the current
	 * collections. It creates a sender per distinct clock rate of non-injected input formats and a
	 * receiver per distinct rate of non-injected output formats. For example, inputs at 48000,
	 * 48000 and 8000 yield two senders.
	 */
	private void initializeDtmf()
	{
		setInjectionMode(UpdateMode.Augment);

		// Create DMTF senders for the AudioStream's inputs
		for (MediaInput input : super.getInputs())
		{
			// The cast requires every input to report an AudioFormat3 or null.
			AudioFormat3 format = (AudioFormat3)input.getOutputFormat();

			if (format != null && !format.getIsInjected())
			{
				// Add a DtmfSender for this audio format to send DTMF tones on packets sent to the input connection
				addDtmfSender(format.getClockRate());
			}
		}

		// Create DMTF receivers for the AudioStream's outputs
		for (InputProcessor output : super.getOutputs())
		{
			AudioFormat3 format = (AudioFormat3)output.getInputFormat();

			if (format != null && !format.getIsInjected())
			{
				// Add a DtmfReceiver for this audio format to receive DTMF tones on packets received from the output connection
				addDtmfReceiver(format.getClockRate());
			}
		}

		// The callback removed here has the same id as the one added next, so an earlier
		// registration carrying that id can be dropped before the hook is added again.
		super.removeOnProcessFrame(new IdentifiedCallback<MediaFrame>(){
				@Override
				public void invoke(MediaFrame frame)
				{
					AudioStream.this.applyDtmfReplacement(frame);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
				}
			});

		super.addOnProcessFrame(new IdentifiedCallback<MediaFrame>(){
			@Override
			public void invoke(MediaFrame frame)
			{
				AudioStream.this.applyDtmfReplacement(frame);
			}
			@Override
			public String getId()
			{
				return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
			}
		});
	}

	/**
	 * A rate that is already present is ignored, so there is at most one receiver per rate. The
	 * new receiver gets both a handler and a listener for tones and for tone changes, each routed
	 * to the matching fire method. It is then added as a stream output and recorded in the map.
	 */
	private void addDtmfReceiver(int clockRate)
	{
		if (!dtmfReceivers.containsKey(clockRate))
		{
			DtmfReceiver receiver = new DtmfReceiver(clockRate);

			// Subscribe to DtmfReceiver tone and tone change events and fire the AudioStream's DTMF tone and tone change events
			receiver.setToneHandler(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfReceiverTone(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
				}
			});

			receiver.addToneListener(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfReceiverTone(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
				}
			});

			receiver.setToneChangeHandler(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfReceiverToneChange(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
				}
			});

			receiver.addToneChangeListener(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfReceiverToneChange(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
				}
			});

			// Being an output is what lets releaseDtmfResources later remove it through
			// removeOutput.
			super.addOutput(receiver);

			MapUtility.put(MapUtility.toMutable(dtmfReceivers), clockRate, receiver);
		}
	}

	/**
	 * Mirrors addDtmfReceiver for the sending side: at most one sender per rate, with tone and
	 * tone-change callbacks routed to the sender fire methods, registered as a stream input.
	 */
	private void addDtmfSender(int clockRate)
	{
		if (!dtmfSenders.containsKey(clockRate))
		{
			DtmfSender sender = new DtmfSender(clockRate);

			// Subscribe to DtmfSender tone and tone change events and fire the AudioStream's DTMF tone and tone change events
			sender.setToneHandler(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfSenderTone(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
				}
			});

			sender.setToneChangeHandler(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfSenderToneChange(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
				}
			});

			sender.addToneListener(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfSenderTone(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
				}
			});

			sender.addToneChangeListener(new IdentifiedCallback<DtmfTone>(){
				@Override
				public void invoke(DtmfTone tone)
				{
					AudioStream.this.fireDtmfSenderToneChange(tone);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
				}
			});

			super.addInput(sender);

			MapUtility.put(MapUtility.toMutable(dtmfSenders), clockRate, sender);
		}
	}

	/**
	 * Attach an event handler to listen for DTMF tones.
	*/
	public void addOnTones(EventHandler<DtmfTone[]> value)
	{
		// Null values are ignored; the dispatcher is created once and then shared by every later
		// listener.
		if (value != null)
		{
			if (onTonesHandler == null)
			{
				onTonesHandler = new EventHandler<DtmfTone[]>(){
					@Override
					public void invoke(DtmfTone[] tones)
					{
						// Iterating a snapshot keeps the loop valid if a listener changes
						// onTonesListeners during dispatch.
						List<EventHandler<DtmfTone[]>> handlers = new ArrayList<EventHandler<DtmfTone[]>>(AudioStream.this.onTonesListeners);

						for (EventHandler<DtmfTone[]> handler : handlers)
						{
							handler.invoke(tones);
						}
					}
				};
			}
			// A failure to add the listener is logged rather than thrown.
			try
			{
				onTonesListeners.add(value);
			}
			catch (Exception ex)
			{
				Log.error("Could not attach event listener.", ex);
			}
		}
	}

	/**
	 * The fmtp attribute is not used; only the rtpmap's encoding name, clock rate, encoding
	 * parameters and payload type shape the format.
	 */
	@Override
	protected AudioFormat3 createFormat(RtpMapAttribute rtpMap, FormatParametersAttribute fmtp)
	{
	    return this.createFormatFromParams(rtpMap.getEncodingName(), rtpMap.getClockRate(), rtpMap.getEncodingParameters(), rtpMap.getPayloadType());
	}

	/**
	 * The channel count starts at 1 and tryParse may replace it. A format is built when the
	 * parameters are null or empty or parse as an integer; otherwise the method returns null. For
	 * example, "2" yields a two-channel packetized format carrying the given payload type.
	 */
	@Override
	protected AudioFormat3 createFormatFromParams(String encodingName, int clockRate, String encodingParameters, int payloadType)
	{
		IntHolder channels = new IntHolder(1);

		boolean parsed = IntParser2.tryParse(encodingParameters, channels);
	    if (StringUtility.isNullOrEmpty(encodingParameters) || parsed)
	    {
			AudioFormat3 result = new AudioFormat3(encodingName, clockRate, channels.getValue());
			result.setRegisteredPayloadType(payloadType);
			result.setIsPacketized(true);

			// The injected flag is copied from any equivalent input or output format. The last
			// match wins, and outputs are scanned after inputs, so a matching output decides when
			// both sides match.
			for (MediaInput input : super.getInputs())
			{
				AudioFormat3 inputFormat = (AudioFormat3)input.getOutputFormat();
				if (inputFormat != null && inputFormat.isEquivalent(result))
				{
					result.setIsInjected(inputFormat.getIsInjected());
				}
			}

			for (InputProcessor output : super.getOutputs())
			{
				AudioFormat3 outputFormat = (AudioFormat3)output.getInputFormat();
				if (outputFormat != null && outputFormat.isEquivalent(result))
				{
					result.setIsInjected(outputFormat.getIsInjected());
				}
			}

			return result;
		}

	    return null;
	}

	@Override
	protected AudioStreamState createStreamState()
	{
		return new AudioStreamState();
	}

	@Override
	protected AudioFormat3 createOutputFormat()
	{
		return null;
	}

	@Override
	protected AudioFormat3 createInputFormat()
	{
		return null;
	}

	public UpdateMode getInjectionMode()
	{
		return injectionMode;
	}

	/**
	 * A track reports its own output mute state, and a pipe defers to the base check over its
	 * group inputs; any other input is reported as unmuted.
	 */
	@Override
	protected boolean isInputMuted(MediaInput input)
	{
		AudioTrackSink inputTrack = (AudioTrackSink)ObjectUtility.cast(input, AudioTrackSink.class);
		if (inputTrack != null)
		{
			return inputTrack.getOutputMuted();
		}
		else
		{
			AudioPipe inputPipeline = (AudioPipe)ObjectUtility.cast(input, AudioPipe.class);
			if (inputPipeline != null)
			{
				return super.isAnyInputMuted(inputPipeline.getGroupInputs());
			}
		}
		return false;
	}

	/**
	 * Gets a value indicating whether the outgoing audio format is L16.
	 */
	public boolean isL16()
	{
		return super.hasCodecName(AudioFormat3.getL16Name());
	}

	@Override
	protected InputProcessor[] toOutputArray(ArrayList<InputProcessor> outputs)
	{
		return outputs.toArray(new InputProcessor[0]);
	}

	@Override
	protected MediaInput[] toInputArray(ArrayList<MediaInput> inputs)
	{
		return inputs.toArray(new MediaInput[0]);
	}

	/**
	 * Detach listener previously attached with
	 * AddOnTones(lanvozo.EventHandler).
	*/
	public void removeOnTones(EventHandler<DtmfTone[]> value)
	{
		// An IdentifiedCallback is resolved to the stored listener with the same id, so a
		// different instance with a matching id removes the registered one.
		if (value instanceof IdentifiedCallback<?>)
		{
			EventHandler<DtmfTone[]> identifiedEventHandler = ObjectUtility.findById(onTonesListeners, ((IdentifiedCallback<?>)value).getId());
			if (identifiedEventHandler != null)
			{
				value = identifiedEventHandler;
			}
		}
		// Removal errors are swallowed.
		try
		{
			onTonesListeners.remove(value);
		}
		catch (Exception ex)
		{
		}
		// Dropping the dispatcher once the list is empty means the next addOnTones creates a new
		// one.
		if (onTonesListeners.size() == 0)
		{
			onTonesHandler = null;
		}
	}

	/**
	 * Gets a value indicating whether the outgoing audio format is PCMA.
	 */
	@Override
	public boolean isPcma()
	{
		return super.hasCodecName(AudioFormat3.getPcmaName());
	}

	public void setInjectionMode(UpdateMode value)
	{
		injectionMode = value;
	}

	/**
	 * Mirrors isInputMuted: a track is muted directly, a pipe applies the value to its group
	 * inputs, and any other input is left untouched.
	 */
	@Override
	protected void setInputMuted(MediaInput input, boolean value)
	{
		AudioTrackSink inputTrack = (AudioTrackSink)ObjectUtility.cast(input, AudioTrackSink.class);
		if (inputTrack != null)
		{
			inputTrack.setOutputMuted(value);
		}
		else
		{
			AudioPipe inputPipeline = (AudioPipe)ObjectUtility.cast(input, AudioPipe.class);
			if (inputPipeline != null)
			{
				super.setInputsMuted(inputPipeline.getGroupInputs(), value);
			}
		}
	}

	/**
	 * Gets the configuration used for the outgoing encoded audio.
	 */
	@Override
	public ChatViewModel getConfig()

	{
		return this.getOutputConfig();
	}

	/**
	 * Gets the configuration used for the outgoing encoded audio.
	 */
	public ChatViewModel getOutputConfig()
	{
		AudioFormat3 outputFormat = (AudioFormat3)super.getOutputFormat();
		// Returns null when no output format has been set.
		return (outputFormat != null) ? outputFormat.getConfig() : null;
	}

	/**
	 * Gets a value indicating whether the outgoing audio format is PCMU.
	 */
	@Override
	public boolean isPcmu()
	{
		return super.hasCodecName(AudioFormat3.getPcmuName());
	}

	/**
	 * Empty override, so the offer is left untouched for this flag.
	 */
	@Override
	protected void applyConfigFlag(SdpEncoder offer, boolean cnEnabled)
	{
	}

	/**
	 * Runs the base release first. Each receiver and each sender is then removed from the stream,
	 * destroyed and given handlers carrying the same ids. Both maps are cleared, so a later
	 * addDtmfSender or addDtmfReceiver for the same rate is not skipped by its containsKey check.
	 * Finally the process-frame hook is removed by its id.
	 */
	@Override
	void releaseDtmfResources()
	{
		super.releaseDtmfResources();

		if (dtmfReceivers != null)
		{
			for (DtmfReceiver receiver : MapUtility.valuesOf(dtmfReceivers))
			{
				super.removeOutput(receiver);

				receiver.destroy();

				receiver.setToneHandler(new IdentifiedCallback<DtmfTone>(){
					@Override
					public void invoke(DtmfTone tone)
					{
						AudioStream.this.fireDtmfReceiverTone(tone);
					}
					@Override
					public String getId()
					{
						return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
					}
				});

				receiver.setToneChangeHandler(new IdentifiedCallback<DtmfTone>(){
					@Override
					public void invoke(DtmfTone tone)
					{
						AudioStream.this.fireDtmfReceiverToneChange(tone);
					}
					@Override
					public String getId()
					{
						return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
					}
				});
			}
			dtmfReceivers.clear();
		}

		if (dtmfSenders != null)
		{
			for (DtmfSender sender : MapUtility.valuesOf(dtmfSenders))
			{
				super.removeInput(sender);

				sender.destroy();

				sender.setToneHandler(new IdentifiedCallback<DtmfTone>(){
					@Override
					public void invoke(DtmfTone tone)
					{
						AudioStream.this.fireDtmfSenderTone(tone);
					}
					@Override
					public String getId()
					{
						return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
					}
				});

				sender.setToneChangeHandler(new IdentifiedCallback<DtmfTone>(){
					@Override
					public void invoke(DtmfTone tone)
					{
						AudioStream.this.fireDtmfSenderToneChange(tone);
					}
					@Override
					public String getId()
					{
						return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
					}
				});
			}
			dtmfSenders.clear();
		}

		super.removeOnProcessFrame(new IdentifiedCallback<MediaFrame>(){
				@Override
				public void invoke(MediaFrame frame)
				{
					AudioStream.this.applyDtmfReplacement(frame);
				}
				@Override
				public String getId()
				{
					return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
				}
			});
	}

	/**
	 * Gets a value indicating whether the outgoing audio format is G722.
	 */
	@Override
	public boolean isG722()
	{
		return super.hasCodecName(AudioFormat3.getG722Name());
	}

	/**
	 * Gets a value indicating whether the outgoing audio format is Opus.
	 */
	@Override
	public boolean isOpus()
	{
		return super.hasCodecName(AudioFormat3.getOpusName());
	}

	public AudioStream(boolean rtcpMux)
	{
		this(new MediaInput[0], rtcpMux);
	}

	@Override
	protected PipelineCollection createInputCollection(MediaInput input)
	{
		return new PipelineCollection(input);
	}

	@Override
	protected OutputCollection createOutputCollection(InputProcessor output)
	{
		return new OutputCollection(output);
	}

	public AudioStream(MediaInput[] inputs, boolean rtcpMux)
	{
		this(inputs, null, rtcpMux);
	}

	/**
	 * Throws only when both arrays are null; an empty array is accepted. Processing modes are
	 * disabled before any endpoint is added, and initializeDtmf runs last so it sees the final
	 * inputs and outputs.
	 */
	public AudioStream(MediaInput[] inputs, InputProcessor[] outputs, boolean rtcpMux)
	{
		super(MediaType.Audio, new LimitSettings());

		if (inputs == null && outputs == null)
		{
			throw new RuntimeException(new Exception("Cannot initialize audio stream if no inputs and no outputs are provided."));
		}

		super.setEchoCancelMode(EchoCancelMode.Disabled);
		super.setNoiseSuppressionMode(NoiseSuppressionMode.Disabled);
		super.setGainControlMode(GainControlMode.Disabled);
		super.setJitterMode(JitterMode.Disabled);
		super.setNegotiationMode2(NegotiationMode2.Disabled);
		super.setNegotiationMode4(NegotiationMode4.Disabled);
		super.setNegotiationMode3(NegotiationMode3.Disabled);
		super.setDtxMode(DtxMode.Disabled);

		if (inputs != null)
		{
			super.addInputs(inputs);
		}

		if (outputs != null)
		{
			super.addOutputs(outputs);
		}

		initializeDtmf();
	}

	public AudioStream(LocalMedia localMedia)
	{
		this(localMedia, false);
	}



	/**
	 * Creates a new instance of an AudioStream.
	 */
	public AudioStream(LocalMedia localMedia, boolean rtcpMux)
	{
		this(localMedia, null, rtcpMux);
	}

	public AudioStream(LocalMedia localMedia, MediaCollection mediaCollection)
	{
		this(localMedia, mediaCollection, false);
	}

	public AudioStream(LocalMedia localMedia, MediaCollection mediaCollection, boolean rtcpMux)
	{
		// localMedia supplies the inputs and mediaCollection the outputs; when both are null, the
		// chained constructor throws before setLocalMedia runs.
		this((localMedia == null) ? null : localMedia.getMediaInputs(), (mediaCollection != null) ? mediaCollection.getMediaOutputs() : null, rtcpMux);
		super.setLocalMedia(localMedia);
		super.setMediaCollection(mediaCollection);
	}

	public AudioStream(AudioTrack2 inputTrack, AudioTrack2 outputTrack, boolean rtcpMux)
	{
		// Same pattern for tracks: the input track supplies inputs and the output track supplies
		// outputs, and both tracks are stored after chaining.
		this((inputTrack == null) ? null : inputTrack.getInputs(), (outputTrack != null) ? outputTrack.getOutputs() : null, rtcpMux);
		super.setInputTrack(inputTrack);
		super.setOutputTrack(outputTrack);
	}
}
