package fm.lanvozo;

/**
 * A read-only view of output limits: minimum, maximum and target frame rate, scale and size, plus
 * the video type. No setters are declared here.
 */
public interface VideoOutputSettings extends RaiseFrameSource<VideoOutputSettings, VideoInput, VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat>, MediaOutput<VideoOutputSettings, VideoInput, VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat>, VideoElement, ManagedResource, MediaElement {

	/**
	 *	Gets the MaxOutputFrameRate.
	 */
	public double getMaxOutputFrameRate();

	/**
	 * Gets the MaxOutputScale.
	 */
	public double getMaxOutputScale();

	/**
	 *  Gets the MaxOutputSize.
	 */
	public Size getMaxOutputSize();

	/**
	 * Gets the MinOutputFrameRate.
	 */
	public double getMinOutputFrameRate();

	/**
	 * Gets the MinOutputScale.
	 */
	public double getMinOutputScale();

	/**
	 *  Gets the MinOutputSize.
	 */
	public Size getMinOutputSize();

	/**
	 * Gets the TargetOutputFrameRate.
	 */
	public double getTargetOutputFrameRate();

	/**
	 * Gets the TargetOutputScale.
	 */
	public double getTargetOutputScale();

	/**
	 *  Gets the TargetOutputSize.
	 */
	public Size getTargetOutputSize();

	/**
	 * Gets the output video type.
	 */
	public VideoType getVideoType();
}
