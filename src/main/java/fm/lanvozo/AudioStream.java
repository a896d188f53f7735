/*
 * Builds an audio media stream over given inputs and outputs, switches negotiation, feedback and
 * the other base policies off, and adds DTMF tone handling keyed by clock rate. After the inputs
 * and outputs are added, attachFrameHandlers creates one Dtmf.Sender per non-injected input clock
 * rate, attached as an extra input, and one Dtmf.Receiver per non-injected output clock rate,
 * attached as an extra output, then hooks handleProcessFrame onto frame processing. Sender and
 * receiver tone events are forwarded to single optional handler fields, and clearDtmfHandlers
 * undoes this wiring and empties both maps.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.StringUtil;

import lanvozo.ValueHolder;

import lanvozo.IntHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioStream extends MediaStreamBase<Connection, AudioOutputCollection, AudioProcessor, AudioInputCollection, IAudioElement, AudioSource, AudioGainFilter, AudioComposite, AudioTrack2, AudioTrackGroup, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2, AudioFormatCollection>implements IAudioStream, AudioProcessor, Connection, IAudioElement {

	/**
	 * Set to Augment by attachFrameHandlers; handleProcessFrame discards a frame after a tone
	 * insert only when this is Replace.
	 */
	private Dtmf.Mode processingMode;
	/**
	 * Handlers fanned out by processFrameDispatcher; removeProcessFrameHandler drops the
	 * dispatcher once this list is empty.
	 */
	private List<Callback<Dtmf.Tone[]>> processFrameHandlers = new ArrayList<Callback<Dtmf.Tone[]>>();
	private List<Callback<Dtmf.Tone>> dtmfReceiverToneHandlers = new ArrayList<Callback<Dtmf.Tone>>();
	private List<Callback<Dtmf.Tone>> dtmfReceiverToneChangeHandlers = new ArrayList<Callback<Dtmf.Tone>>();
	private List<Callback<Dtmf.Tone>> dtmfSenderToneHandlers = new ArrayList<Callback<Dtmf.Tone>>();
	private List<Callback<Dtmf.Tone>> dtmfSenderToneChangeHandlers = new ArrayList<Callback<Dtmf.Tone>>();
	/**
	 * Created lazily by the first addProcessFrameHandler call and reset to null when the handler
	 * list empties.
	 */
	private Callback<Dtmf.Tone[]> processFrameDispatcher = null;
	/**
	 * Single targets for the raise methods below; each raise call does nothing while its field is
	 * null.
	 */
	private Callback<Dtmf.Tone> dtmfReceiverToneHandler = null;
	private Callback<Dtmf.Tone> dtmfReceiverToneChangeHandler = null;
	private Callback<Dtmf.Tone> dtmfSenderToneHandler = null;
	private Callback<Dtmf.Tone> dtmfSenderToneChangeHandler = null;
	private double inputGain = 1.0D;
	private double outputGain = 1.0D;
	/**
	 * At most one sender and one receiver per clock rate, since the add methods check the key
	 * first; these maps are how a frame's clock rate finds its sender.
	 */
	private HashMap<Integer, Dtmf.Sender> senders = new HashMap<Integer, Dtmf.Sender>();
	private HashMap<Integer, Dtmf.Receiver> receivers = new HashMap<Integer, Dtmf.Receiver>();

	/**
	 * Passes disableConnectivity false, which in turn passes an empty input array, so the
	 * null-inputs-and-outputs check in the main constructor does not throw.
	 */
	public AudioStream() {
		this(false);
	}

	/**
	 * A null handler is ignored. The same handler added twice sits in the list twice, so it runs
	 * twice per dispatch.
	 */
	public void addProcessFrameHandler(Callback<Dtmf.Tone[]> handler) {
		if (handler != null) {
			if (this.processFrameDispatcher == null) {
				this.processFrameDispatcher = new Callback<Dtmf.Tone[]>() {
					@Override
					public void invoke(Dtmf.Tone[] tones) {
						// Iterating over a copy lets a handler add or remove handlers during
						// dispatch without disturbing this loop.
						for (Callback<Dtmf.Tone[]> innerHandler : new ArrayList<Callback<Dtmf.Tone[]>>(AudioStream.this.processFrameHandlers)) {
							innerHandler.invoke(tones);
						}
					}
				};
			}

			try {
				this.processFrameHandlers.add(handler);
			}
			catch (Exception e) {
				Log.fatal("Could not attach event listener.", e);
			}
		}
	}

	private void raiseDtmfReceiverTone(Dtmf.Tone item) {
		if (this.dtmfReceiverToneHandler != null) {
			this.dtmfReceiverToneHandler.invoke(item);
		}
	}

	private void raiseDtmfReceiverToneChange(Dtmf.Tone item) {
		if (this.dtmfReceiverToneChangeHandler != null) {
			this.dtmfReceiverToneChangeHandler.invoke(item);
		}
	}

	private void raiseDtmfSenderTone(Dtmf.Tone item) {
		if (this.dtmfSenderToneHandler != null) {
			this.dtmfSenderToneHandler.invoke(item);
		}
	}

	private void raiseDtmfSenderToneChange(Dtmf.Tone item) {
		if (this.dtmfSenderToneChangeHandler != null) {
			this.dtmfSenderToneChangeHandler.invoke(item);
		}
	}

	/**
	 * The holder starts as null, which is the result when the map lookup stores nothing for this
	 * rate.
	 */
	private Dtmf.Sender getSenderForClockRate(int clockRate) {
		ValueHolder<Dtmf.Sender> holder = new ValueHolder<Dtmf.Sender>(null);
		MapUtil.tryGet(this.senders, Integer.valueOf(clockRate), holder);
		return holder.getValue();
	}

	private Dtmf.Sender getSenderForFormatHolder(AudioBuffer audioFormatHolder) {
		if (audioFormatHolder == null) {
			return null;
		}
		return getSenderForFormat(audioFormatHolder.getFormat());
	}

	private Dtmf.Sender getSenderForFormat(AudioFormat2 audioFormat) {
		if (audioFormat == null) {
			return null;
		}
		return getSenderForClockRate(audioFormat.getClockRate());
	}

	/**
	 * Resolves frame to buffer to format to clock rate to sender; a null at any step gives null,
	 * so callers need only one null check.
	 */
	private Dtmf.Sender getSenderForFrame(AudioFrame frame) {
		if (frame == null) {
			return null;
		}
		return getSenderForFormatHolder(frame.getBuffer(true));
	}

	/**
	 * Must run after inputs and outputs are attached, because it reads their formats to choose the
	 * clock rates that get a sender or receiver. Missing and injected formats are skipped.
	 */
	private void attachFrameHandlers() {
		setProcessingMode(fm.lanvozo.Dtmf.Mode.Augment);
		for (Connection input : super.getInputs()) {
			AudioFormat2 inputFormat = (AudioFormat2) input.getOutputFormat();
			if (inputFormat != null && !inputFormat.getIsInjected()) {
				addDtmfSender(inputFormat.getClockRate());
			}
		}
		for (AudioProcessor output : super.getOutputs()) {
			AudioFormat2 outputFormat = (AudioFormat2) output.getInputFormat();
			if (outputFormat != null && !outputFormat.getIsInjected()) {
				addDtmfReceiver(outputFormat.getClockRate());
			}
		}
		// This removal uses the same id as the callback added next, so a repeat call replaces the
		// registration instead of stacking a second one.
		super.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
			@Override
			public void invoke(AudioFrame frame) {
				AudioStream.this.handleProcessFrame(frame);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
			}
		});
		super.addOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
			@Override
			public String getId() {
				return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
			}

			@Override
			public void invoke(AudioFrame frame) {
				AudioStream.this.handleProcessFrame(frame);
			}
		});
	}

	/**
	 * Does nothing if a receiver already exists for this rate, so repeated calls with one rate
	 * build a single receiver.
	 */
	private void addDtmfReceiver(int clockRate) {
		if (!this.receivers.containsKey(Integer.valueOf(clockRate))) {
			Dtmf.Receiver dtmfReceiver = new Dtmf.Receiver(clockRate);
			// Each event is removed by id and then added, the same pattern attachFrameHandlers
			// uses, so tone and tone-change events reach the matching raise method once each.
			dtmfReceiver.removeOnTone(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfReceiverTone(tone);
				}
			});
			dtmfReceiver.addOnTone(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfReceiverTone(tone);
				}
			});
			dtmfReceiver.removeOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfReceiverToneChange(tone);
				}
			});
			dtmfReceiver.addOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfReceiverToneChange(tone);
				}
			});
			// The receiver becomes an output of this stream and is recorded in the map, which is
			// where clearDtmfHandlers later finds it to detach it.
			super.addOutput(dtmfReceiver);
			MapUtil.put(MapUtil.asMap(this.receivers), Integer.valueOf(clockRate), dtmfReceiver);
		}
	}

	/**
	 * Mirrors addDtmfReceiver for the sending side, but the sender is attached as an input and
	 * recorded where handleProcessFrame looks it up by clock rate.
	 */
	private void addDtmfSender(int clockRate) {
		if (!this.senders.containsKey(Integer.valueOf(clockRate))) {
			Dtmf.Sender dtmfSender = new Dtmf.Sender(clockRate);
			dtmfSender.removeOnTone(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfSenderTone(tone);
				}
			});
			dtmfSender.removeOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfSenderToneChange(tone);
				}
			});
			dtmfSender.addOnTone(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfSenderTone(tone);
				}
			});
			dtmfSender.addOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
				@Override
				public String getId() {
					return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
				}

				@Override
				public void invoke(Dtmf.Tone tone) {
					AudioStream.this.raiseDtmfSenderToneChange(tone);
				}
			});
			super.addInput(dtmfSender);
			MapUtil.put(MapUtil.asMap(this.senders), Integer.valueOf(clockRate), dtmfSender);
		}
	}

	/**
	 * Frames whose last buffer's format is injected, and any frame while sending is disabled, pass
	 * through untouched.
	 */
	private void handleProcessFrame(AudioFrame frame) {
		if (!frame.getLastBuffer().getFormat().getIsInjected()
				&& (super.isSendEnabled())) {
			Dtmf.Sender sender = getSenderForFrame(frame);
			// Short-circuit order matters: tryInsertTone runs only for a sender that is sending,
			// and the mode check comes after it, so the tone is inserted in both modes. Example:
			// Augment with a successful insert keeps the frame; Replace with the same result
			// discards it; a failed insert keeps it in either mode.
			if (sender != null && sender.isSending() && sender.tryInsertTone(frame.getTimestamp(), frame.getSequenceNumber(), frame.getSynchronizationSource())
					&& (ObjectUtil.areEqual(getProcessingMode(), Dtmf.Mode.Replace))) {
				frame.setDiscard(true);
			}
		}
	}

	@Override
	protected AudioFormat2 createFormatFromPayload(String mediaType, int clockRate, String fmtp, int payloadType) {
		// The holder starts at 1; the bitrate used is whatever it holds after the parse attempt.
		IntHolder p = new IntHolder(1);
		boolean b = ParseUtil.tryParseInt(fmtp, p);
		int bitrate = p.getValue();
		// A non-empty fmtp that does not parse as an integer rejects the payload with null; for
		// example "64000" gives bitrate 64000 while "minptime=10" gives null.
		if ((!StringUtil.isNullOrEmpty(fmtp)) && (!b)) {
			return null;
		}
		AudioFormat2 result = new AudioFormat2(mediaType, clockRate, bitrate);
		result.setRegisteredPayloadType(payloadType);
		result.setIsPacketized(true);
		// The injected flag is copied from every equivalent input format and then every equivalent
		// output format, so the last match wins and an output match overrides an input match.
		for (Connection input : super.getInputs()) {
			AudioFormat2 inputAudioFormat = (AudioFormat2) input.getOutputFormat();
			if (inputAudioFormat != null && inputAudioFormat.isEquivalent(result)) {
				result.setIsInjected(inputAudioFormat.getIsInjected());
			}
		}
		for (AudioProcessor output : super.getOutputs()) {
			AudioFormat2 outputAudioFormat = (AudioFormat2) output.getInputFormat();
			if (outputAudioFormat != null && outputAudioFormat.isEquivalent(result)) {
				result.setIsInjected(outputAudioFormat.getIsInjected());
			}
		}
		return result;
	}

	@Override
	protected AudioFormat2 createFormatFromPacket(SdpRtp.MapAttribute rtpPacket, Sdp.FormatParameters sdpParameters) {
		// sdpParameters is not used; the fmtp string from the map attribute carries the bitrate.
		return createFormatFromPayload(rtpPacket.getFormatName(), rtpPacket.getClockRate(), rtpPacket.getFormatParameters(), rtpPacket.getPayloadType());
	}

	@Override
	protected AudioFormatCollection createFormatSet() {
		return new AudioFormatCollection();
	}

	/**
	 * Both defaults are null, so the stream supplies no fallback format of its own.
	 */
	@Override
	protected AudioFormat2 getDefaultInputFormat() {
		return null;
	}

	@Override
	protected AudioFormat2 getDefaultOutputFormat() {
		return null;
	}

	public Dtmf.Mode getProcessingMode() {
		return this.processingMode;
	}

	@Override
	protected boolean isOutputMutedFor(Connection output) {
		// AudioSource is checked before AudioComposite; a composite counts as muted when the base
		// class reports its inputs muted, and any other element type counts as unmuted.
		AudioSource audioSource = (AudioSource) ObjectUtil.castOrNull(output, AudioSource.class);
		if (audioSource != null) {
			return audioSource.getOutputMuted();
		}
		AudioComposite tracks = (AudioComposite) ObjectUtil.castOrNull(output, AudioComposite.class);
		return tracks != null
				&& super.getInputsMuted((Connection[]) tracks.getInputArray());
	}

	public boolean isL16() {
		return super.hasFormat(AudioFormat2.getL16Name());
	}

	@Override
	protected AudioProcessor[] toOutputArray(ArrayList<AudioProcessor> outputs) {
		return outputs.toArray(new AudioProcessor[0]);
	}

	@Override
	protected Connection[] toInputArray(ArrayList<Connection> outputs) {
		return outputs.toArray(new Connection[0]);
	}

	/**
	 * An IdentifiedCallback is matched by id, so a new instance with the same id removes the
	 * registered one. Removal failures are ignored.
	 */
	public void removeProcessFrameHandler(Callback<Dtmf.Tone[]> handler) {
		if ((handler instanceof IdentifiedCallback)) {
			Callback<Dtmf.Tone[]> clb = (Callback<Dtmf.Tone[]>) StringUtils.findById(this.processFrameHandlers,
					((IdentifiedCallback<Dtmf.Tone[]>) handler).getId());
			if (clb != null) {
				handler = clb;
			}
		}
		try {
			this.processFrameHandlers.remove(handler);
		}
		catch (Exception localException) {
		}
		// Dropping the dispatcher when the list empties means the next addProcessFrameHandler
		// builds a new one.
		if (this.processFrameHandlers.size() == 0) {
			this.processFrameDispatcher = null;
		}
	}

	/**
	 * Not validated; a null mode is stored as is, and handleProcessFrame then never discards
	 * frames, because only Replace triggers a discard.
	 */
	public void setProcessingMode(Dtmf.Mode value) {
		this.processingMode = value;
	}

	@Override
	protected void setMuted(Connection output, boolean value) {
		// Same type order as isOutputMutedFor; an element that is neither type is left unchanged.
		AudioSource audioSource = (AudioSource) ObjectUtil.castOrNull(output, AudioSource.class);
		if (audioSource != null) {
			audioSource.setOutputMuted(value);
		} else {
			AudioComposite tracks = (AudioComposite) ObjectUtil.castOrNull(output, AudioComposite.class);
			if (tracks != null) {
				super.setInputsMuted((Connection[]) tracks.getInputArray(), value);
			}
		}
	}

	@Override
	void clearDtmfHandlers() {
		super.clearDtmfHandlers();
		if (this.receivers != null) {
			for (Dtmf.Receiver input : MapUtil.values(this.receivers)) {
				super.removeOutput(input);
				input.destroy();
				input.removeOnTone(new IdentifiedCallback<Dtmf.Tone>() {
					@Override
					public String getId() {
						return "fm.lanvozo.AudioStream.dtmfReceiverOnTone";
					}

					@Override
					public void invoke(Dtmf.Tone tone) {
						AudioStream.this.raiseDtmfReceiverTone(tone);
					}
				});
				input.removeOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
					@Override
					public String getId() {
						return "fm.lanvozo.AudioStream.dtmfReceiverOnToneChange";
					}

					@Override
					public void invoke(Dtmf.Tone tone) {
						AudioStream.this.raiseDtmfReceiverToneChange(tone);
					}
				});
			}
			this.receivers.clear();
		}
		if (this.senders != null) {
			for (Dtmf.Sender input : MapUtil.values(this.senders)) {
				super.removeInput(input);
				input.destroy();
				input.removeOnTone(new IdentifiedCallback<Dtmf.Tone>() {
					@Override
					public String getId() {
						return "fm.lanvozo.AudioStream.dtmfSenderOnTone";
					}

					@Override
					public void invoke(Dtmf.Tone tone) {
						AudioStream.this.raiseDtmfSenderTone(tone);
					}
				});
				input.removeOnToneChange(new IdentifiedCallback<Dtmf.Tone>() {
					@Override
					public String getId() {
						return "fm.lanvozo.AudioStream.dtmfSenderOnToneChange";
					}

					@Override
					public void invoke(Dtmf.Tone localDtmfTone2) {
						AudioStream.this.raiseDtmfSenderToneChange(localDtmfTone2);
					}
				});
			}
			this.senders.clear();
		}
		super.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
			@Override
			public String getId() {
				return "fm.lanvozo.AudioStream.audioStreamOnProcessFrame";
			}

			@Override
			public void invoke(AudioFrame frame) {
				AudioStream.this.handleProcessFrame(frame);
			}
		});
	}
	
	@Override
	public boolean isG722() {
		return super.hasFormat(AudioFormat2.getG722Name());
	}

	@Override
	public boolean isPcma() {
		return super.hasFormat(AudioFormat2.getPcmaName());
	}

	@Override
	public AudioConfig getConfig() {
		// Reports the output side's config, or null while no output format is set.
		return getOutputConfig();
	}

	public AudioConfig getOutputConfig() {
		AudioFormat2 outputFormat = super.getOutputFormat();
		return outputFormat != null ? outputFormat.getConfig() : null;
	}

	@Override
	protected void processDescription(Sdp.MediaDescription sdp, boolean isRemote) {
		// ignore
	}

	@Override
	public boolean isOpus() {
		return super.hasFormat(AudioFormat2.getOpusName());
	}

	@Override
	public boolean isPcmu() {
		return super.hasFormat(AudioFormat2.getPcmuName());
	}

	public AudioStream(boolean disableConnectivity) {
		this(new Connection[0], disableConnectivity);
	}

	@Override
	protected AudioInputCollection createInputCollection(Connection audioInput) {
		return new AudioInputCollection(audioInput);
	}

	@Override
	protected AudioOutputCollection createOutputCollection(AudioProcessor audioOutput) {
		return new AudioOutputCollection(audioOutput);
	}

	public AudioStream(Connection[] inputs, boolean disableConnectivity) {
		this(inputs, (AudioProcessor[]) null, disableConnectivity);
	}

	/**
	 * Throws only when both arrays are null; an empty array counts as given. Base policies are set
	 * first, and attachFrameHandlers runs last so it sees every attached format.
	 */
	public AudioStream(Connection[] inputs, AudioProcessor[] outputs, boolean disableConnectivity) {
		super(StreamType.Audio, new ThrottleSettings());
		if ((inputs == null) && (outputs == null)) {
			throw new RuntimeException(new Exception("Cannot initialize audio stream if no inputs and no outputs are provided."));
		}
		super.setNegotiationMode(NegotiationMode2.Disabled);
		super.setRtcpMuxMode(RtcpMuxMode.Disabled);
		super.setFeedbackMode(FeedbackMode.Disabled);
		super.setNackPolicy(NackPolicy.Disabled);
		super.setKeyFramePolicy(KeyFramePolicy.Disabled);
		super.setBandwidthPolicy(BandwidthPolicy.Disabled);
		super.setDataChannelNegotiationMode(DataChannelNegotiationMode.Disabled);
		super.setToggleState(ToggleState.Disabled);
		if (inputs != null) {
			super.addInputs(inputs);
		}
		if (outputs != null) {
			super.addOutputs(outputs);
		}
		attachFrameHandlers();
	}

	public AudioStream(LocalMediaTracks localTracks) {
		this(localTracks, false);
	}

	public AudioStream(LocalMediaTracks localTracks, boolean disableConnectivity) {
		this(localTracks, null, disableConnectivity);
	}

	public AudioStream(LocalMediaTracks localTracks, RemoteMediaTracks remoteTracks) {
		this(localTracks, remoteTracks, false);
	}

	/**
	 * The chained constructor builds the DTMF wiring from the tracks' inputs and outputs before
	 * the tracks themselves are stored. Two null tracks make both arrays null, which throws.
	 */
	public AudioStream(LocalMediaTracks localTracks, RemoteMediaTracks remoteTracks, boolean disableConnectivity) {
		this(localTracks == null ? null : localTracks.getAudioInputs(), remoteTracks == null ? null : remoteTracks.getAudioOutputs(), disableConnectivity);
		super.setLocalTracks(localTracks);
		super.setRemoteTracks(remoteTracks);
	}

	/**
	 * Same pattern with single tracks; passing two null tracks throws.
	 */
	public AudioStream(AudioTrack2 localTrack, AudioTrack2 remoteTrack, boolean disableConnectivity) {
		this(localTrack == null ? null : localTrack.getTrackInputs(), remoteTrack == null ? null : remoteTrack.getTrackOutputs(), disableConnectivity);
		super.setLocalTrack(localTrack);
		super.setRemoteTrack(remoteTrack);
	}
}
