/*
 * Decides whether a packet fits in the peer's receive window, starting from the last reported
 * update and a scale that shrinks as more bytes are in flight.
 */
package fm.lanvozo;

import lanvozo.MathUtil;

class SendWindowTracker {

	private long windowStart;
    public long getWindowStart() {
        return this.windowStart;
    }

    private void setWindowStart(long value) {
        this.windowStart = value;
    }

	private long lastUpdate = -1L;
    public long getLastUpdate() {
        return this.lastUpdate;
    }

	private int updateCount;

    public SendWindowTracker(long windowStart) {
		this.setWindowStart(windowStart);
    }

	// Scale falls from 1 towards the shutdown scale as bytes grow past the transmit start.
	static double computeScale(long receiveWindow, long bytes) {
		long transmitStart = 20 * Clock.getTicksPerMillisecond();
		if (bytes <= transmitStart)
		{
			return 1;
		}
		else if (bytes >= receiveWindow)
		{
			return 0.333333333333333;
		}

		double shutdownScale = 0.333333333333333;

		double remaining = receiveWindow - transmitStart;
		// The result works out to one third raised to (bytes - transmitStart) / remaining; halfway
		// between transmitStart and receiveWindow that is about 0.577.
		double scaleRate = MathUtil.pow(shutdownScale, 1 / remaining);

		double maxScale = 1 - (1 - scaleRate);
		return MathUtil.pow(maxScale, bytes - transmitStart);
	}

	public boolean canSend(long receiveWindow, long packetBytes, long flightBytes) {
		// Before the first setLastUpdate call, lastUpdate is still -1 and every packet is allowed.
		if (getLastUpdate() == -1) {
			return true;
		}

		double scale = computeScale(receiveWindow, flightBytes);

		return getLastUpdate() + packetBytes * scale <= receiveWindow;
	}

    public void setLastUpdate(long value) {
        this.lastUpdate = value;
        this.updateCount++;
    }
}
