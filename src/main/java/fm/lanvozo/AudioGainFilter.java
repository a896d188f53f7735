/*
 * Pipeline stage that applies an adjustable gain, 1.0 by default, to each frame's PCM buffer in
 * place, then hands the frame to the base class.
 */
package fm.lanvozo;

/**
 * An audio processor that controls the gain of an audio stream.
 */
public abstract class AudioGainFilter extends MediaPipe<Connection, AudioOutputCollection, AudioProcessor, AudioGainFilter, AudioFrame, AudioBuffer, AudioBufferCollection, AudioFormat2> implements AudioProcessor, AudioElement {
	private double gain = 1.0;
	public double getGain() {
		return gain;
	}

	public void setGain(double gain) {
		this.gain = gain;
	}

	public AudioGainFilter() {
		super();
	}

	@Override
	protected AudioOutputCollection createOutputCollection(AudioProcessor parent) {
		return new AudioOutputCollection(parent);
	}

	public AudioGainFilter(AudioFormat2 inputFormat) {
		super(inputFormat);
	}

	@Override
	public boolean processFrame(AudioFrame frame) {
		// The format must be set from the frame first because the PCM check reads it; non-PCM
		// frames, missing buffers and unity gain pass unchanged.
		super.trySetInputFormat(frame);
		if (super.getInputFormat().getIsPcm()) {
			AudioBuffer buffer = frame.getBuffer(AudioFormat2.getPcmName());
			if (buffer != null && getGain() != 1.0) {
				buffer.applyGain(getGain());
			}
		}
		return super.processFrame(frame);
	}
}
