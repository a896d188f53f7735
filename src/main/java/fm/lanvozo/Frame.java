/*
 * Holds one media frame as a collection of format-tagged buffers plus RTP and timing metadata, and
 * offers static conversions between clock ticks and time-base units. Subclasses supply the
 * concrete frame and its buffer collection through newInstance and createBufferCollection. Both
 * constructors call reset, which marks the numeric fields unset and builds that collection. The
 * lookups, keep, free, clone and getFootprint iterate the array from getBuffers, and clone
 * rebuilds a frame through newInstance field by field.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

import lanvozo.ArrayUtil2;

public abstract class Frame<TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>, TFrame extends Frame<TBuffer, TBufferCollection, TFormat, TFrame>> extends BindingBase 
{
	private static Logger LOG = Log2.getLogger(Frame.class);
	private TBufferCollection buffers;
	/**
	 * From here through rtpSequenceNumber, reset sets each numeric field to -1 as the not-set
	 * marker, while the strings, contributing sources and header extensions start null.
	 */
	private long synchronizationSource;
	private long[] contributingSources;
	private long startTime;
	private long timeBase;
	private long timestamp;
	private long duration;
	private long rtpTimestamp;
	private long sequenceNumber;
	private int rtpSequenceNumber;
	private boolean keyFrame;
	private String mediaId;
	private String codecName;
	private String streamId;
	private rtp.HeaderExtensions headerExtensions;
	private boolean marker;

	private void reset()
	{
		setSynchronizationSource(-1);
	  setStartTime(-1);
		setTimeBase(-1);
    setTimestamp(-1);
    setDuration(-1);
    setRtpTimestamp(-1);
		setSequenceNumber(-1);
		setRtpSequenceNumber(-1);

		// This runs from the Frame constructor before subclass fields are initialized, so an
		// override must not rely on them.
		buffers = createBufferCollection();
	}

	// Converts a source time in timeBase units to clock ticks relative to clockTime.
	public static long rebaseTime(long clockTime, long sourceTime, int timeBase, long baseTime)
	{
		// With 1000 ticks per second, timeBase 48000, sourceTime 96000, baseTime 0 and clockTime
		// 500, the result is 500 + 96000*1000/48000 = 2500.
		return clockTime + ((sourceTime - baseTime) * Clock.getTicksPerSecond() / timeBase);
	}

	public static long toRtpTime(long clockTime, long sourceTime, int timeBase)
	{
		// Uses a base of 0, so the result is the tick difference sourceTime - clockTime expressed
		// in timeBase units.
		return fromRtpTime(clockTime, sourceTime, timeBase, 0);
	}

	// Converts clock ticks elapsed since clockTime to timeBase units added to baseTime.
	public static long fromRtpTime(long clockTime, long sourceTime, int timeBase, long baseTime)
	{
		// With 1000 ticks per second, timeBase 90000, clockTime 100, sourceTime 300 and baseTime
		// 5, the result is 5 + 200*90000/1000 = 18005, and integer division truncates toward zero.
		return baseTime + ((sourceTime - clockTime) * timeBase / Clock.getTicksPerSecond());
	}

	public TBuffer getBuffer()
	{
		// Returns the first buffer in the collection, which is the one the single-buffer
		// constructor adds.
		return buffers.getFirst();
	}

	public TBuffer findBufferByFormat(TFormat format)
	{
		TBuffer[] buffersCopy = getBuffers();

		// Scans from the highest index down, so when several buffers are compatible the one at the
		// largest index is returned, and null comes back if none match.
		for (int i = ArrayUtil2.length(buffersCopy) - 1; i >= 0; --i) {
			TBuffer buffer = buffersCopy[i];
			if (buffer.getFormat().isCompatible(format)) {
				return buffer;
			}
		}

		return null;
	}

	public TBuffer findBufferByName(String name)
	{
		TBuffer[] buffersCopy = getBuffers();

		// Uses the same reverse scan, comparing format names with ordinal case-insensitive
		// equality.
		for (int i = ArrayUtil2.length(buffersCopy) - 1; i >= 0; --i)
		{
			TBuffer buffer = buffersCopy[i];
			if (StringHelper.isEqual(buffer.getFormat().getName(), name, StringComparison.OrdinalIgnoreCase)) {
				return buffer;
			}
		}

		return null;
	}

	public TBuffer findBufferByPacketized(boolean packetized)
	{
		TBuffer[] buffersCopy = getBuffers();

		for (int i = ArrayUtil2.length(buffersCopy) - 1; i >= 0; --i) {
			TBuffer buffer = buffersCopy[i];
			// Compares the packetized flag through ObjectUtil.areEqual, so the first match from
			// the end is returned.
			if (ObjectUtil.areEqual(buffer.getFormat().getIsPacketized(), packetized))
			{
				return buffer;
			}
		}

		return null;
	}

	public TBuffer findBufferByPacketizedAndEncrypted(boolean packetized, boolean encrypted)
	{
		TBuffer[] buffersCopy = getBuffers();

		for (int i = ArrayUtil2.length(buffersCopy) - 1; i >= 0; --i) {
			TBuffer buffer = buffersCopy[i];
			// Both the packetized and the encrypted flags must match for a buffer to be chosen.
			if (ObjectUtil.areEqual(buffer.getFormat().getIsPacketized(), packetized) && ObjectUtil.areEqual(buffer.getFormat().getIsEncrypted(), encrypted))
			{
				return buffer;
			}
		}

		return null;
	}

	public TBuffer[] getBuffers()
	{
		return buffers.toArray();
	}

	public long[] getContributingSources()
	{
		return contributingSources;
	}

	public boolean isMarker()
	{
		return marker;
	}

	rtp.HeaderExtensions getHeaderExtensions()
	{
		return headerExtensions;
	}

	public TBuffer getLastBuffer()
	{
		// Reads the element at the last index of toArray, the counterpart of getBuffer's first
		// element.
		return (TBuffer)buffers.toArray()[ArrayUtil2.length(buffers.toArray()) - 1];
	}

	public String getMediaId()
	{
		return mediaId;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public String getStreamId()
	{
		return this.streamId;
	}

	public String getCodecName()
	{
		return codecName;
	}

	public long getRtpTimestamp()
	{
		return rtpTimestamp;
	}

	public boolean isKeyFrame()
	{
		return keyFrame;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getTimeBase()
	{
		return timeBase;
	}

	public long getDuration()
	{
		return duration;
	}

	public Frame()
	{
		reset();
	}

	/**
	 * clone relies on this to obtain an empty frame of the concrete type before copying fields
	 * into it.
	 */
	public abstract TFrame newInstance();

	protected abstract TBufferCollection createBufferCollection();

	/**
	 * Calls keep on each buffer and returns this frame cast to TFrame so calls can be chained,
	 * with free as its per-buffer counterpart.
	 */
	public TFrame keep()
	{
		TBuffer[] buffersCopy = getBuffers();

		int i = 0;
		for (int buffersCopyLen = ArrayUtil2.length(buffersCopy); i < buffersCopyLen; ++i)
		{
			TBuffer buffer = buffersCopy[i];
			buffer.keep();
		}

		return (TFrame) this;
	}

	public void clearBuffers()
	{
		buffers.clear();
	}

	public void setContributingSources(long[] contributingSources)
	{
		this.contributingSources = contributingSources;
	}

	public void setMarker(boolean marker)
	{
		this.marker = marker;
	}

	void setHeaderExtensions(rtp.HeaderExtensions headerExtensions)
	{
		this.headerExtensions = headerExtensions;
	}

	public void setMediaId(String mediaId)
	{
		this.mediaId = mediaId;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setRtpSequenceNumber(int sequenceNumber)
	{
		this.rtpSequenceNumber = sequenceNumber;
	}

	public void setCodecName(String codecName)
	{
		this.codecName = codecName;
	}

	public void setRtpTimestamp(long rtpTimestamp)
	{
		this.rtpTimestamp = rtpTimestamp;
	}

	public void setKeyFrame(boolean keyFrame)
	{
		this.keyFrame = keyFrame;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setTimeBase(long timeBase)
	{
		this.timeBase = timeBase;
	}

	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	public void setStreamId(String streamId)
	{
		this.streamId = streamId;
	}

	// Rescales the time base and RTP timestamp from oldRate to newRate; the RTP timestamp wraps at 32 bits.
	public void adjustTimestamps(long timeBase, long rtpTimeBase, int oldRate, int newRate)
	{
		// With a stored time base of 1000, a reference of 400, oldRate 8000 and newRate 16000, the
		// 600 ticks become 1200 and the stored value becomes 1600.
		long ticks = getTimeBase() - timeBase;
		setTimeBase(timeBase + (ticks * newRate / oldRate));

		// The RTP timestamp is rescaled the same way only when neither it nor the reference is -1,
		// and the modulo keeps the value within 32 bits.
		if (getRtpTimestamp() != -1L && rtpTimeBase != -1L)
		{
			setRtpTimestamp((rtpTimeBase + (((getRtpTimestamp() - rtpTimeBase)) * newRate / oldRate)) % 4294967296L);
		}
	}

	public void addBuffer(TBuffer buffer)
	{
		buffers.add(buffer);
	}

	public void setSequenceNumber(long sequenceNumber)
	{
		this.sequenceNumber = sequenceNumber;
	}

	public void setSynchronizationSource(long synchronizationSource)
	{
		this.synchronizationSource = synchronizationSource;
	}

	@Override
	public TFrame clone()
	{
		// Clones each buffer individually and hands the header extensions reference straight to
		// the copy, so both frames hold the same extensions object.
		TFrame frame = newInstance();

		frame.setDynamicProperties(super.getDynamicProperties());

		// getBuffers builds a new array on every call, here once per iteration, and the clones go
		// only into the new frame's collection.
		for (int i = 0; i < ArrayUtil2.length(getBuffers()); ++i)
		{
			frame.addBuffer((TBuffer)getBuffers()[i].clone());
		}

		frame.setSynchronizationSource(getSynchronizationSource());
		// The contributing sources pass through ArrayCopier.copy before being set on the new
		// frame.
		frame.setContributingSources(ArrayCopier.copy(getContributingSources()));
		frame.setStartTime(getStartTime());
		frame.setTimeBase(getTimeBase());
		frame.setTimestamp(getTimestamp());
		frame.setDuration(getDuration());
		frame.setRtpTimestamp(getRtpTimestamp());
		frame.setSequenceNumber(getSequenceNumber());
		frame.setRtpSequenceNumber(getRtpSequenceNumber());
		frame.setKeyFrame(isKeyFrame());
		frame.setMediaId(getMediaId());
		frame.setCodecName(getCodecName());
		frame.setStreamId(getStreamId());
		frame.setHeaderExtensions(getHeaderExtensions());
		frame.setMarker(isMarker());

		return frame;
	}

	public TFrame free()
	{
		TBuffer[] buffersCopy = getBuffers();

		int i = 0;
		for (int buffersCopyLen = ArrayUtil2.length(buffersCopy); i < buffersCopyLen; ++i)
		{
			TBuffer buffer = buffersCopy[i];
			buffer.free();
		}

		return (TFrame) this;
	}

	public Frame(TBuffer buffer)
	{
		// reset must run first so that the collection exists before the buffer is added.
		reset();

		addBuffer(buffer);
	}

	public int getFootprint()
	{
		int footprint = 0;

		TBuffer[] buffersCopy = getBuffers();

		// Sums each buffer's footprint, so a frame with no buffers reports zero.
		for (TBuffer buffer : buffersCopy)
		{
			footprint += buffer.getFootprint();
		}

		return footprint;
	}

	public int getRtpSequenceNumber()
	{
		return rtpSequenceNumber;
	}

	public long getSequenceNumber()
	{
		return sequenceNumber;
	}

	public long getSynchronizationSource()
	{
		return synchronizationSource;
	}

}
