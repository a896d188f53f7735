package lanvozo;

import fm.lanvozo.MessageBase2;

import fm.lanvozo.Clock;

import lanvozo.MediaContextHost.MediaContext;

/**
 * A frame holding one or more media buffers plus RTP and timing metadata. TFrame is the concrete
 * subclass, so chaining methods and clone return that type.
 */
public abstract class BufferFrame<TBuffer extends MediaBuffer<TFormat, TBuffer>,
	TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, 
	TFormat extends MediaFormatBase<TFormat>, TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>>
		extends MessageBase2 {

	private static Logger log = Log2.getLogger(BufferFrame.class);

	/**
	 * Every timing and sequence field starts at -1, meaning unset; adjustTiming relies on -1 for
	 * the RTP timestamp. createBufferCollection runs from the base constructor, before subclass
	 * field initializers.
	 */
	private void initialize() {
		setSynchronizationSource(-1);
		setStartTime(-1);
		setEndTime(-1);
		setTimestamp(-1);
		setPresentationTime(-1);
		setRtpTimestamp(-1);
		setSequenceNumber(-1);
		setRtpSequenceNumber(-1);

		buffers = createBufferCollection();
	}

	/**
	 * Moves ticks by a pts delta measured at sourceRate, e.g. a delta of 90000 at rate 90000 adds
	 * one second of ticks. It multiplies before dividing to keep precision, and sourceRate 0
	 * throws ArithmeticException.
	 */
	public static long advanceTicks(long ticks, long destRatePts, int sourceRate, long srcRatePts) {
		return ticks + ((destRatePts - srcRatePts) * Clock.getTicksPerSecond() / sourceRate);
	}

	/**
	 * Same as toTicksFrom with a start of zero ticks.
	 */
	public static long toTicks(long dstRatePts, long srcRatePts, int srcRate) {
		return toTicksFrom(dstRatePts, srcRatePts, srcRate, 0);
	}

	/**
	 * Subtracts dst from src, the reverse of advanceTicks, scales by srcRate, then divides by
	 * ticks per second, truncating toward zero.
	 */
	public static long toTicksFrom(long dstRatePts, long srcRatePts, int srcRate, long startTicks) {
		return startTicks + (((srcRate * (srcRatePts - dstRatePts)) / (Clock.getTicksPerSecond())));
	}

	/// Frees every buffer associated with this frame.
	public TFrame freeBuffers() {
		// Calls free on every buffer and returns this frame for chaining.
		for (TBuffer buffer : getBuffers()) {
			buffer.free();
		}
		return (TFrame) this;
	}

	///<summary>Acquires a buffer of any format associated with this frame.</summary>
	///<returns>A buffer of any format associated with this frame.</returns>
	public TBuffer acquireBuffer() {
		return buffers.acquire();
	}

	///<summary>Finds a compatible buffer with the given MediaFormat.Data is not copied.</summary>
	///<param name="format">The MediaFormat used to find a compatible buffer.</param>
	///<returns>The first compatible buffer found.</returns>
	public TBuffer findCompatibleBuffer(TFormat format) {
		TBuffer[] currentBuffers = getBuffers();
		// Scans from last to first, so the most recently added match wins; returns null when none
		// match.
		for (int i = ArrayUtil2.length(currentBuffers) - 1; i >= 0; i--) {
			TBuffer current = currentBuffers[i];

			if (current.getFormat().isCompatible(format)) {
				return current;
			}
		}
		return null;
	}

	///<summary>Finds a buffer with the given MediaFormat Name.Data is not copied.</summary>
	///<param name="name">The name of the MediaFormat used to find a buffer.</param>
	///<returns>The first buffer found with a matching name.</returns>
	public TBuffer findBufferByName(String name) {
		TBuffer[] currentBuffers = getBuffers();
		// Scans newest first; names match ordinally and ignore case.
		for (int i = ArrayUtil2.length(currentBuffers) - 1; i >= 0; i--) {
			TBuffer current = currentBuffers[i];

			if (StringUtil.equals(current.getFormat().getName(), name, StringComparison.OrdinalIgnoreCase)) {
				return current;
			}
		}
		return null;
	}

	///<summary>Finds a packetized buffer.Data is not copied.</summary>
	///<param name="isPacketized">Whether the packetized buffer expected or not.</param>
	///<returns>The first packetized buffer found.</returns>
	public TBuffer findPacketizedBuffer(boolean isPacketized) {
		TBuffer[] currentBuffers = getBuffers();
		// Scans newest first; returns null when no buffer has the requested packetized flag.
		for (int i = ArrayUtil2.length(currentBuffers) - 1; i >= 0; i--) {
			TBuffer current = currentBuffers[i];

			if (ObjectUtil.areEqual(current.getFormat().getIsPacketized(), isPacketized)) {
				return current;
			}
		}
		return null;
	}

	///<summary>Finds a packetized encrypted buffer.Data is not copied.</summary>
	///<param name="isPacketized">Whether the packetized buffer expected or not.</param>
	///<param name="isEncrypted">Whether the packetized encrypted buffer expected or not.</param>
	///<returns>The first packetized buffer found.</returns>
	public TBuffer findPacketizedEncryptedBuffer(boolean isPacketized, boolean isEncrypted) {
		TBuffer[] currentBuffers = getBuffers();
		// Both flags must match; the newest matching buffer is returned.
		for (int i = ArrayUtil2.length(currentBuffers) - 1; i >= 0; i--) {
			TBuffer current = currentBuffers[i];

			if (ObjectUtil.areEqual(current.getFormat().getIsPacketized(), isPacketized)
					&& ObjectUtil.areEqual(current.getFormat().getIsEncrypted(), isEncrypted)) {
				return current;
			}
		}
		return null;
	}

	///<summary>Contains any buffers associated with this BufferFrame.Buffer format is not asserted so it should be done manually.</summary>
	///<returns>The collection of buffers.</returns>
	public TBuffer[] getBuffers() {
		return buffers.getBuffers();
	}

	/**
	 * Created only in initialize and never reassigned here.
	 */
	private TBufferCollection buffers;

	///<summary>All of the CSRCs for this frame.</summary>
	///<returns>The the CSRCs for this frame.</returns>
	public long[] getContributingSources() {
		return contributingSources;
	}

	private long[] contributingSources;

	///<summary>Whether the frame is the last packet in a series.</summary>
	///<returns>Whether the frame is the last packet in a series.</returns>
	public boolean isMarker() {
		return marker;
	}

	private boolean marker;

	///<summary>Represents the Media Context responsible for this media.</summary>
	MediaContext getContext1() {
		return context;
	}

	private MediaContext context;

	///<summary>Returns the last buffer associated with this BufferFrame.</summary>
	///<returns>The last buffer associated with this BufferFrame.</returns>
	public TBuffer getLastBuffer() {
		// On an empty collection the index is -1, which throws.
		return buffers.getBuffers()[ArrayUtil2.length(buffers.getBuffers()) - 1];
	}

	///<summary>Gets the label of the media.</summary>
	///<returns>The label of the media.</returns>
	public String getLabel() {
		return label;
	}

	///<summary>The timestamp.</summary>
	///<returns>The timestamp.</returns>
	public long getTimestamp() {
		return timestamp;
	}

	///<summary>Represents the tag of a media.</summary>
	///<returns>The tag.</returns>
	public String getTag() {
		return tag;
	}

	///<returns>The name of the media.</returns>
	public String getName3() {
		return name;
	}

	public boolean isMarked() {
		return marked;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	private long startTime;
	private long endTime;

	///<summary>Presentation timestamp.</summary>
	///<returns>The presentation timestamp.</returns>
	public long getPresentationTime() {
		return presentationTime;
	}

	/// The presentation timestamp.
	private long presentationTime;

	/**
	 * Calls keep on every buffer; it is the counterpart of freeBuffers.
	 */
	public TFrame keepBuffers() {
		for (TBuffer buffer : getBuffers()) {
			buffer.keep();
		}
		return (TFrame) this;
	}

	public void clearBuffers() {
		buffers.clear();
	}

	public void setContributingSources(long[] contributingSources) {
		this.contributingSources = contributingSources;
	}

	public void setMarker(boolean marker) {
		this.marker = marker;
	}

	void setContext(MediaContext context) {
		this.context = context;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private String label;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	private long timestamp;

	public void setTag(String tag) {
		this.tag = tag;
	}

	private String tag;

	public void setRtpSequenceNumber(int rtpSequenceNumber) {
		this.rtpSequenceNumber = rtpSequenceNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String name;

	/**
	 * An empty frame yields 0.
	 */
	public int getFootprint() {
		int sum = 0;
		for (TBuffer buffer : getBuffers()) {
			sum += buffer.getFootprint();
		}
		return sum;
	}

	private int rtpSequenceNumber;

	public int getRtpSequenceNumber() {
		return rtpSequenceNumber;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	private long sequenceNumber;

	///<summary>The persistent identifier of a source.</summary>
	///<returns>The SSRC identifier of a source.</returns>
	public long getSynchronizationSource() {
		return synchronizationSource;
	}

	/// <summary>
	/// The RTP timestamp in units of the sampling rate.
	/// </summary>
	/// <value>The RTP timestamp in units of the sampling rate</value>
	public long getRtpTimestamp() {
		return rtpTimestamp;
	}

	public void setRtpTimestamp(long rtpTimestamp) {
		this.rtpTimestamp = rtpTimestamp;
	}

	private long rtpTimestamp;

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	private boolean marked;

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setPresentationTime(long presentationTime) {
		this.presentationTime = presentationTime;
	}

	/**
	 * Rescales around a base: new = base + (old - base) * newRate / oldRate. With base 1000, end
	 * 1160 and 8000 to 16000, the end becomes 1320. Start and presentation times are not changed.
	 */
	public void adjustTiming(long previousBasePresentationTime, long previousBaseRtpTimestamp, int previousSamplingRate, int newSamplingRate) {
		long diffTimeInOldRate = getEndTime() - previousBasePresentationTime;
		setEndTime(previousBasePresentationTime + (diffTimeInOldRate * newSamplingRate / previousSamplingRate));

		// The RTP timestamp is mapped only when both it and the base are set.
		if (getRtpTimestamp() != -1 && previousBaseRtpTimestamp != -1) {
			// map the RTP timestamp to the new sampling rate
			// based on its difference from the base in the old sampling rate
			long diffRTPTimeInOldRate = getRtpTimestamp() - previousBaseRtpTimestamp;
			// The result is reduced modulo 2^32 below, keeping it in the 32-bit RTP timestamp
			// range.
			long newRTPStartTime = previousBaseRtpTimestamp + (diffRTPTimeInOldRate * newSamplingRate / previousSamplingRate);

			// RTP timestamp does not loop to 0 until at least 13.25 hours have passed in RTP time for 90kHz media
			// Typical sampling rate for voice is 8kHz, so RTP timestamp does not loop to 0 until at least 149 hours have passed in RTP time
			setRtpTimestamp(newRTPStartTime % 4294967296L);
		}
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setSynchronizationSource(long synchronizationSource) {
		this.synchronizationSource = synchronizationSource;
	}

	private long synchronizationSource;

	public void addBuffer(TBuffer buffer) {
		buffers.add(buffer);
	}

	/**
	 * Buffers go through clone() and CSRCs through copyLongs. The context and strings are assigned
	 * by reference.
	 */
	@Override
	public TFrame clone() {
		TFrame clone = createEmptyFrame();
		clone.setDynamicProperties(super.getDynamicProperties());
		for (int i = 0; i < ArrayUtil2.length(getBuffers()); i++) {
			clone.addBuffer(getBuffers()[i].clone());
		}
		clone.setSynchronizationSource(getSynchronizationSource());
		clone.setContributingSources(ArrayUtil.copyLongs(getContributingSources()));
		clone.setStartTime(getStartTime());
		clone.setEndTime(getEndTime());
		clone.setTimestamp(getTimestamp());
		clone.setPresentationTime(getPresentationTime());
		clone.setRtpTimestamp(getRtpTimestamp());
		clone.setSequenceNumber(getSequenceNumber());
		clone.setRtpSequenceNumber(getRtpSequenceNumber());
		clone.setMarked(isMarked());
		clone.setLabel(getLabel());
		clone.setName(getName3());
		clone.setTag(getTag());
		clone.setContext(getContext1());
		clone.setMarker(isMarker());
		return clone;
	}

	public abstract TFrame createEmptyFrame();

	protected abstract TBufferCollection createBufferCollection();

	/**
	 * initialize must run first so the collection exists before addBuffer.
	 */
	public BufferFrame(TBuffer buffer) {
		initialize();

		addBuffer(buffer);
	}

	public BufferFrame() {
		initialize();
	}
}
