/*
 * Holds one buffer with its packet info and start and end times, and keeps a cached length in step
 * with the buffer.
 */
package lanvozo;

class BufferEntry
{
    private DataBuffer buffer;
    public DataBuffer getBuffer() {
		return buffer;
	}

    private int length;
    public int getLength() {
		return length;
	}

    private void setLength(int value) {
		length = value;
	}

    private RtpPacket info;
    public RtpPacket getInfo() {
		return info;
	}

    private long startTime;
    public long getStartTime() {
		return startTime;
	}

    private long endTime;
    public long getEndTime() {
		return endTime;
	}

    public void setBuffer(DataBuffer value) {
		// The length is read from the buffer when it is assigned, and a null buffer gives 0; later
		// changes inside the buffer are not reflected.
		setLength((value == null) ? 0 : value.getLength());
		buffer = value;
	}

    public void setInfo(RtpPacket value) {
		info = value;
	}

    public void setStartTime(long value) {
		startTime = value;
	}

    public void setEndTime(long value) {
		endTime = value;
	}
}
