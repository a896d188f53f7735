package lanvozo;

/**
 * The windows that a CongestionController reads and resizes, in bytes: the receiver's advertised
 * window, the congestion window, the slow start threshold and the bytes acknowledged towards the
 * next growth of the window in congestion avoidance.
 */
class CongestionWindowState {
    private long receiverWindow;
    private long congestionWindow;
    private long slowStartThreshold;
    private long partialBytesAcked;

    public long getReceiverWindow() {
        return receiverWindow;
    }

    public void setReceiverWindow(long value) {
        receiverWindow = value;
    }

    public long getCongestionWindow() {
        return congestionWindow;
    }

    public void setCongestionWindow(long value) {
        congestionWindow = value;
    }

    public long getSlowStartThreshold() {
        return slowStartThreshold;
    }

    public void setSlowStartThreshold(long value) {
        slowStartThreshold = value;
    }

    public long getPartialBytesAcked() {
        return partialBytesAcked;
    }

    public void setPartialBytesAcked(long value) {
        partialBytesAcked = value;
    }
}
