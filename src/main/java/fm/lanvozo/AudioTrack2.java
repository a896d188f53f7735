/*
 * Audio track that scales PCM buffers from its child nodes by gain and volume and relays source
 * mute and state events to the base track. As children are added, onChildAdded makes the first PCM
 * processor or connection the gain stage and the latest one the volume stage, and subscribes
 * onGainFrame and onVolumeFrame to their frames. Child track groups instead feed onTrackPcmBuffer.
 * Each buffer is scaled by gain, shown to the PCM handlers and the level monitor, then scaled by
 * volume, and whichever stage exists covers the steps a missing stage would do. destroy
 * unsubscribes using the same callback ids that were registered.
 */
package fm.lanvozo;

import lanvozo.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioTrack2 extends MediaTrack<Connection, MediaEndpoint, AudioProcessor, AudioTrackBase, AudioTrackNode, AudioSource, AudioGainFilter, AudioFilterBase, AudioTrack2, AudioTrackGroup, AudioFrame, AudioBuffer, AudioBufferList, AudioFormat2> implements AudioTrackInterface {

	private List<Callback<Double>> audioLevelHandlers = new ArrayList<Callback<Double>>();

	/**
	 * Handlers registered through addPcmBufferHandler. They are invoked through the single
	 * pcmBufferHandler wrapper.
	 */
	private List<Callback<AudioBuffer>> pcmBufferHandlers = new ArrayList<Callback<AudioBuffer>>();

	private AudioLevelMonitor levelMonitor;
	private Callback<Double> audioLevelHandler = null;
	/**
	 * Set to the fan-out wrapper on the first add and set back to null when removal empties the
	 * list, so notifyPcmHandler then skips dispatch.
	 */
	private Callback<AudioBuffer> pcmBufferHandler = null;
	/**
	 * The gain stage. onChildAdded sets at most one of pcmInput and pcmOutput, because each
	 * assignment requires both to be null.
	 */
	private AudioProcessor pcmInput;
	private Connection pcmOutput;
	/**
	 * The volume stage. Both fields can be non-null after a connection follows a processor, but
	 * only the latest one keeps its onVolumeFrame subscription.
	 */
	private AudioProcessor volumeInput;
	private Connection volumeOutput;
	/**
	 * Multiplicative factors applied to samples. The default of 1 leaves them unchanged.
	 */
	private double gain = 1;
	private double volume = 1;
	private ArrayList<AudioTrackNode> children = new ArrayList<AudioTrackNode>();

	private void onGainFrame(AudioFrame frame)
	{
		// Handlers see samples scaled by gain but not yet by volume. With gain 0.5 and volume 0.8
		// they see 0.5x, and the buffer ends at 0.4x.
		AudioBuffer buffer = frame.getBuffer(AudioFormat2.getPcmName());
		applyGain(buffer);
		notifyPcmHandler(buffer);
		applyLevelMonitor(buffer);

		// No volume stage is attached, so the volume is applied here as well.
		if (volumeInput == null && volumeOutput == null)
		{
			applyVolume(buffer);
		}
	}

	private void onVolumeFrame(AudioFrame frame)
	{
		// When one processor is both gain and volume stage, onGainFrame does the gain steps and
		// this method only applies volume, so nothing is scaled twice.
		AudioBuffer buffer = frame.getBuffer(AudioFormat2.getPcmName());

		// No gain stage is attached, so gain, PCM handlers and level
		// monitoring are applied here as well.
		if (pcmInput == null && pcmOutput == null)
		{
			applyGain(buffer);
			notifyPcmHandler(buffer);
			applyLevelMonitor(buffer);
		}

		applyVolume(buffer);
	}

	private void applyLevelMonitor(AudioBuffer buffer)
	{
		// The monitor is fed only while an audio-level handler is set, using the buffer's own
		// clock rate and channel count.
		if (buffer != null && audioLevelHandler != null)
		{
			levelMonitor.process(buffer.getDataBuffer(), buffer.getFormat().getClockRate(), buffer.getFormat().getChannelCount());
		}
	}

	private void notifyPcmHandler(AudioBuffer buffer)
	{
		if (buffer != null)
		{
			// The field is read once into a local, so removePcmBufferHandler nulling it between
			// the check and the call cannot cause a null dereference.
			Callback<AudioBuffer> handler = pcmBufferHandler;
			if (handler != null)
			{
				handler.invoke(buffer);
			}
		}
	}

	private void onSourceMuted()
	{
		super.raiseMuted();
	}

	private void onSourceStateChange(AudioSource source)
	{
		// States other than Started and Stopped raise nothing.
		SourceState state = source.getState();
		if (state == SourceState.Started)
		{
			super.raiseStarted();
		}
		else if (state == SourceState.Stopped)
		{
			super.raiseStopped();
		}
	}

	private void onSourceUnmuted()
	{
		super.raiseUnmuted();
	}

	/**
	 * Buffers from tracks inside a child group are processed only when this track has no gain or
	 * volume stage at all; otherwise they are ignored here.
	 */
	private void onTrackPcmBuffer(AudioBuffer buffer)
	{
		if (volumeInput == null
				&& volumeOutput == null
				&& pcmInput == null
				&& pcmOutput == null)
		{
			applyGain(buffer);
			notifyPcmHandler(buffer);
			applyLevelMonitor(buffer);

			applyVolume(buffer);
		}
	}

	private void applyGain(AudioBuffer buffer)
	{
		if (buffer != null)
		{
			// Scales the buffer in place, so later steps see the scaled samples.
			buffer.scale(getGain());
		}
	}

	private void applyVolume(AudioBuffer buffer)
	{
		if (buffer != null)
		{
			buffer.scale(getVolume());
		}
	}

	private void onAudioLevel(double value)
	{
		Callback<Double> handler = audioLevelHandler;
		if (handler != null)
		{
			handler.invoke(value);
		}
	}

	/**
	 * The child is added before the level monitor exists. The monitor's listener uses a fixed id
	 * so destroy can remove it with a fresh instance.
	 */
	private void init(AudioTrackNode child)
	{
		if (child != null) {

			onChildAdded(child);
		}

		levelMonitor = new AudioLevelMonitor();
		levelMonitor.addOnLevel(new IdentifiedCallback<Double>() {
			@Override
			public void invoke(Double value) {

				onAudioLevel(value);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.AudioTrack.audioLevelContextOnLevel";
			}
		});
	}

	/**
	 * These predicates let the generic base classify nodes by their concrete type.
	 */
	@Override
	protected boolean isTrackGroup(AudioTrackNode node) {

		return node instanceof AudioTrackGroup;
	}

	@Override
	protected boolean isProcessor(AudioTrackNode node) {

		return node instanceof AudioProcessor;
	}

	@Override
	protected boolean isPcmSink(AudioTrackNode node) {

		return node instanceof Connection;
	}

	@Override
	protected boolean isFilter(AudioTrackNode node) {

		return node instanceof AudioGainFilter;
	}

	@Override
	protected boolean isSource(AudioTrackNode node) {

		return node instanceof AudioSource;
	}

	@Override
	protected boolean isSink(AudioTrackNode node) {

		return node instanceof AudioStream;
	}
	/**
	 * If the handler is an IdentifiedCallback, the instance registered with the same id is
	 * removed, so a new object with a matching id works. Any exception from removal is swallowed.
	 */
	void removePcmBufferHandler(Callback<AudioBuffer> handler)
	{
		if (handler instanceof IdentifiedCallback<?>) {
			Callback<AudioBuffer> existingHandler = (Callback<AudioBuffer>)StringUtils.findById(pcmBufferHandlers, ((IdentifiedCallback<?>)handler).getId());
			if (existingHandler != null) {
				handler = existingHandler;
			}
		}
		try {
			pcmBufferHandlers.remove(handler);
		}
		catch (Exception ex) {
		}
		// Dropping the wrapper when the list is empty makes notifyPcmHandler stop calling into an
		// empty list. The next add recreates it.
		if (pcmBufferHandlers.size() == 0) {
			pcmBufferHandler = null;
		}
	}

	@Override
	public boolean destroy()
	{
		// Removal relies on id matching, because this is a new instance that carries the id
		// registered in init.
		levelMonitor.removeOnLevel(new IdentifiedCallback<Double>() {
			@Override
			public void invoke(Double value) {

				onAudioLevel(value);
			}

			@Override
			public String getId() {
				return "fm.lanvozo.AudioTrack.audioLevelContextOnLevel";
			}
		});
		// Each child has every subscription that onChildAdded could have made for its types
		// undone. A node matching several types gets all of them removed.
		for (AudioTrackNode child : children) {
			{
				if (child instanceof AudioTrackGroup) // track group
				{
					AudioTrack2[] tracks = ((AudioTrackGroup)child).getTracks();
					for (AudioTrack2 track : tracks) {
						track.removePcmBufferHandler(new IdentifiedCallback<AudioBuffer>() {
							@Override
							public void invoke(AudioBuffer buffer) {
								onTrackPcmBuffer(buffer);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.trackOnPcmBuffer";
							}
						});
					}
				}

				if (child instanceof AudioProcessor) {
					ProcessFrameSource processFrameSource = (AudioProcessor)child;
					processFrameSource.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame frame) {
							onGainFrame(frame);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame";
						}
					});
					processFrameSource.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame frame) {
							onVolumeFrame(frame);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
						}
					});
				}
				if (child instanceof Connection) {
					RaiseFrameSource raiseFrameSource = (Connection)child;
					raiseFrameSource.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame frame) {
							onGainFrame(frame);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame";
						}
					});
					raiseFrameSource.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame frame) {
							onVolumeFrame(frame);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
						}
					});
				}

				if (child instanceof AudioSource) {

					MutableSource mutableSource = (AudioSource)child;
					mutableSource.removeOnMuted(new Identifiable() {
						@Override
						public String getId() { return "fm.lanvozo.AudioTrack.sourceOnMuted"; }
						@Override
						public void invoke() { onSourceMuted(); }
					});
					mutableSource.removeOnUnmuted(new Identifiable() {
						@Override
						public String getId() { return "fm.lanvozo.AudioTrack.sourceOnUnmuted"; }
						@Override
						public void invoke() { onSourceUnmuted(); }
					});
					mutableSource.removeOnStateChange(new IdentifiedCallback<AudioSource>() {
						@Override
						public void invoke(AudioSource sender) { onSourceStateChange(sender); }
						@Override
						public String getId() { return "fm.lanvozo.AudioTrack.sourceOnStateChange"; }
					});
				}
			}
		}

		// The gain connection is unsubscribed and destroyed. The volume stages are only
		// unsubscribed and cleared.
		if (pcmOutput != null) {
			pcmOutput.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
				@Override
				public void invoke(AudioFrame frame) {
					onGainFrame(frame);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame";
				}
			});
			pcmOutput.destroy();
			pcmOutput = null;
		}

		if (volumeOutput != null) {
			volumeOutput.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
				@Override
				public void invoke(AudioFrame frame) {
					onVolumeFrame(frame);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
				}
			});
			volumeOutput = null;
		}

		if (volumeInput != null) {
			volumeInput.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
				@Override
				public void invoke(AudioFrame frame) {
					onVolumeFrame(frame);
				}

				@Override
				public String getId() {
					return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
				}
			});
			volumeInput = null;
		}

		// The base result is returned as is. The children list is emptied after the base destroy
		// runs, whatever it returns.
		boolean result = super.destroy();
		children.clear();
		return result;
	}

	public double getGain() {

		return gain;
	}

	public double getVolume() {

		return volume;
	}

	@Override
	protected void onChildAdded(AudioTrackNode node) {

		// A track group contributes PCM through its tracks' buffer handlers, not through frame
		// callbacks.
		if (node instanceof AudioTrackGroup) {
			AudioTrack2[] audioTracks = ((AudioTrackGroup)node).getTracks();
			for (AudioTrack2 track : audioTracks)
			{
				track.addPcmBufferHandler(new IdentifiedCallback<AudioBuffer>() {
					@Override
					public void invoke(AudioBuffer buffer) {
						onTrackPcmBuffer(buffer);
					}

					@Override
					public String getId() {
						return "fm.lanvozo.AudioTrack.trackOnPcmBuffer";
					}
				});
			}
		}
		else {
			if (node instanceof AudioProcessor) {
				AudioProcessor processor = (AudioProcessor)node;
				AudioFormat2 inputFormat = processor.getInputFormat();
				// Only nodes whose input format is PCM become stages. A null format is skipped.
				if (inputFormat != null && inputFormat.getIsPcm()) {
					// The gain stage is taken only while no gain processor or connection exists,
					// so the first PCM node keeps it.
					if (pcmInput == null && pcmOutput == null)
					{
						pcmInput = processor;
						processor.addOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onGainFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame";
							}
						});
					}
					// The volume stage moves to the newest PCM node. The old subscriptions are
					// removed, but the old fields are not cleared.
					if (volumeInput != null)
					{
						volumeInput.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onVolumeFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
							}
						});
					}
					if (volumeOutput != null)
					{
						volumeOutput.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onVolumeFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
							}
						});
					}
					// A processor that has just become the gain stage also becomes the volume
					// stage, so it receives both callbacks.
					volumeInput = processor;
					processor.addOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame data) {
							onVolumeFrame(data);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
						}
					});
				}
			}
			if (node instanceof Connection) {
				Connection connection = (Connection)node;
				AudioFormat2 outputFormat = connection.getOutputFormat();
				// Connections are checked by their output format, processors by their input
				// format.
				if (outputFormat != null && outputFormat.getIsPcm()) {
					if (pcmInput == null && pcmOutput == null)
					{
						pcmOutput = connection;
						connection.addOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onGainFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmGainOnProcessFrame";
							}
						});
					}
					if (volumeInput != null)
					{
						volumeInput.removeOnProcessFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onVolumeFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
							}
						});
					}
					if (volumeOutput != null)
					{
						volumeOutput.removeOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
							@Override
							public void invoke(AudioFrame frame) {
								onVolumeFrame(frame);
							}

							@Override
							public String getId() {
								return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
							}
						});
					}
					volumeOutput = connection;
					connection.addOnRaiseFrame(new IdentifiedCallback<AudioFrame>() {
						@Override
						public void invoke(AudioFrame frame) {
							onVolumeFrame(frame);
						}

						@Override
						public String getId() {
							return "fm.lanvozo.AudioTrack.pcmVolumeOnProcessFrame";
						}
					});
				}
			}
		}

		// Source mute and state events are subscribed only when the source is the first child
		// added.
		if (ListUtil.size(children) == 0 && node instanceof AudioSource)
		{
			MutableSource mutableSource = (AudioSource)node;
			mutableSource.addOnMuted(new Identifiable() {
				@Override
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnMuted"; }
				@Override
				public void invoke() { onSourceMuted(); }
			});
			mutableSource.addOnUnmuted(new Identifiable() {
				@Override
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnUnmuted"; }
				@Override
				public void invoke() { onSourceUnmuted(); }
			});
			mutableSource.addOnStateChange(new IdentifiedCallback<AudioSource>() {
				@Override
				public void invoke(AudioSource sender) { onSourceStateChange(sender); }
				@Override
				public String getId() { return "fm.lanvozo.AudioTrack.sourceOnStateChange"; }
			});
		}
		children.add(node);
	}

	/**
	 * A null handler is ignored, and duplicates are kept as separate entries. The wrapper loops
	 * over a copy of the list, so handlers can add or remove handlers during dispatch.
	 */
	void addPcmBufferHandler(Callback<AudioBuffer> handler)
	{
		if (handler != null)
		{
			if (pcmBufferHandler == null) {
				this.pcmBufferHandler = new Callback<AudioBuffer>() {

					public void invoke(AudioBuffer buffer) {
						for (Callback<AudioBuffer> pcmHandler : new ArrayList<Callback<AudioBuffer>>(pcmBufferHandlers))
						{
							pcmHandler.invoke(buffer);
						}
					}
				};
			}

			try {
				pcmBufferHandlers.add(handler);
			}
			catch (Exception ex) {

				Log2.fatal("Could not attach event listener.", ex);
			}
		}
	}

	/**
	 * Builds typed arrays for the generic base, which cannot create generic arrays itself.
	 */
	@Override
	protected AudioProcessor[] toProcessorArray(ArrayList<AudioProcessor> list) {

		return list.toArray(new AudioProcessor[0]);
	}

	@Override
	protected Connection[] toSinkArray(ArrayList<Connection> list) {

		return list.toArray(new Connection[0]);
	}

	@Override
	protected AudioTrackGroup createTrackGroup(AudioTrack2[] tracks) {

		return new AudioTrackGroup(tracks);
	}

	@Override
	public AudioTrackNode[] getChildren() {

		// Returns a new array, so changing it does not alter the track's children.
		AudioTrackNode[] array = children.toArray(new AudioTrackNode[0]);

		return array;
	}

	/**
	 * Creates a track with no initial child; init still builds the level monitor.
	 */
	public AudioTrack2()
	{
		init(null);
	}

	public AudioTrack2(AudioTrackNode child)
	{
		init(child);
	}
}
