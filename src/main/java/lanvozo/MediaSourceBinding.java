/*
 * Binds an optional audio stream and an optional video stream to frame handlers. Construction
 * records each stream's direction as its initial direction and may rewrite the current one;
 * attachHandlers registers the handlers through each stream's pipeline, detachHandlers removes
 * them, and updateSynchronizationSource copies the video input's output synchronization source
 * onto the video stream. Two shared static formats, both set unpacketized in the static
 * initializer, select the pipeline used for each stream.
 */
package lanvozo;

import fm.lanvozo.opus.Format;
import vp8.Vp8Config;

class MediaSourceBinding
{
	private static AudioFormat3 audioFormat;

	private static VideoFormat videoFormat;

	static
	{
		Format fmt = new Format();
		fmt.setIsPacketized(false);
		audioFormat = fmt;

		Vp8Config cfg = new Vp8Config();
		cfg.setIsPacketized(false);
		videoFormat = cfg;
	}

	private AudioStream audioStream;

	boolean hasAudio()
	{
		return this.audioStream != null;
	}

	private VideoStream videoStream;

	boolean hasVideo()
	{
		return this.videoStream != null;
	}

	private EventHandler<VideoFrame> videoFrameHandler;

	private EventHandler<MediaFrame> audioFrameHandler;

	/**
	 * -1 marks that no source has been seen, so any other value from the video output replaces it;
	 * until then no sources are pushed to the stream.
	 */
	private long synchronizationSource = -1;

	private long[] synchronizationSources = null;

	public MediaSourceBinding(AudioStream audioStream, VideoStream videoStream)
	{
		// setup the audio stream
		this.audioStream = audioStream;
		if (audioStream != null)
		{
			audioStream.setInitialDirection(audioStream.getDirection());
			if (ObjectUtil.areEqual(audioStream.getDirection(), NegotiationState.SendOnly))
			{
				audioStream.setDirection(NegotiationState.ReceiveOnly);
			}
			else if (ObjectUtil.areEqual(audioStream.getDirection(), NegotiationState.SendReceive))
			{
				audioStream.setDirection(NegotiationState.SendReceive);
			}
		}

		// setup the video stream.
		this.videoStream = videoStream;
		if (videoStream != null)
		{
			this.videoStream.setInitialDirection(this.videoStream.getDirection());
			if (ObjectUtil.areEqual(this.videoStream.getDirection(), NegotiationState.SendOnly))
			{
				this.videoStream.setDirection(NegotiationState.ReceiveOnly);
			}
			else if (ObjectUtil.areEqual(this.videoStream.getDirection(), NegotiationState.SendReceive))
			{
				this.videoStream.setDirection(NegotiationState.SendReceive);
			}
		}
	}

	void updateSynchronizationSource()
	{
		if (videoStream != null)
		{
			VideoOutput videoOutput = (VideoOutput)videoStream.getInput();
			if (videoOutput != null)
			{
				// The array is rebuilt only when the source changes but is pushed on every call
				// once it exists, e.g. source 1234 seen twice pushes the same one-element array
				// twice.
				if (videoOutput.getOutputSynchronizationSource() != synchronizationSource)
				{
					synchronizationSource = videoOutput.getOutputSynchronizationSource();

					synchronizationSources = new long[] { synchronizationSource };
				}

				if (synchronizationSources != null)
				{
					videoStream.setSynchronizationSources(synchronizationSources);
				}
			}
		}
	}

	void attachHandlers(EventHandler<VideoFrame> videoFrameHandler, EventHandler<MediaFrame> audioFrameHandler)
	{
		this.videoFrameHandler = videoFrameHandler;
		this.audioFrameHandler = audioFrameHandler;

		if (hasAudio() && this.audioFrameHandler != null)
		{
			// listen to audio frames
			EventHandler<Object> audioProcessedHandler = new EventHandler<Object>() {
				@Override
				public void invoke(Object value)
				{
					// The frame handler is added to the stream only when the pipeline raises its
					// processed event, not at attach time.
					audioStream.addOnProcessedFrame(MediaSourceBinding.this.audioFrameHandler);
				}
			};
			(audioStream.getOrCreatePipeline(audioFormat, true)).addProcessedHandler(audioProcessedHandler);
		}

		if (hasVideo() && this.videoFrameHandler != null)
		{
			// listen to video frames
			EventHandler<Object> videoProcessedHandler = new EventHandler<Object>() {
				@Override
				public void invoke(Object value)
				{
					videoStream.addOnProcessedFrame(MediaSourceBinding.this.videoFrameHandler);
				}
			};
			(videoStream.getOrCreatePipeline(videoFormat, true)).addProcessedHandler(videoProcessedHandler);
		}
	}

	void detachHandlers()
	{
		// Removes only the frame handlers from the streams; the pipeline processed handlers added
		// by attachHandlers are not touched here.
		if (audioStream != null && audioFrameHandler != null)
		{
			audioStream.removeOnProcessedFrame(audioFrameHandler);
		}
		if (videoStream != null && videoFrameHandler != null)
		{
			videoStream.removeOnProcessedFrame(videoFrameHandler);
		}
	}
}
