/*
 * An audio filter that multiplies the PCM samples in each frame by a settable gain, then hands the
 * frame on to the base filter.
 */
package lanvozo;

public abstract class GainFilter extends MediaFilterBase<MediaInput, OutputCollection, InputProcessor, GainFilter, MediaFrame, FormatSource, BufferSink, AudioFormat3> implements InputProcessor, FrameProcessor<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, PipelineStage<MediaInput, InputProcessor, MediaFrame, FormatSource, BufferSink, AudioFormat3>, AudioElement, Branch, ClockedStream {
	/**
	 * Defaults to 1, which leaves samples untouched.
	 */
	private double gain = 1;
	public GainFilter() {}
	public GainFilter(AudioFormat3 format) {super(format);}
	public double getGain() {return gain;}
	public void setGain(double gain) {this.gain = gain;}
	@Override
	protected OutputCollection createOutputCollection(InputProcessor owner) {return new OutputCollection(owner);}

	@Override
	public boolean processFrame(MediaFrame frame) {
		// The input format is recorded from the frame first, because the PCM check below reads it.
		super.trySetInputFormat(frame);
		if (super.getInputFormat().getIsPcm()) {
			FormatSource bufferList = frame.findBufferByName(AudioFormat3.getPcmName());
			// A gain of exactly 1 skips scaling, and frames without a PCM buffer pass through
			// unchanged.
			if (bufferList != null && getGain() != 1) {
				bufferList.scale(getGain());
			}
		}
		return super.processFrame(frame);
	}
}
