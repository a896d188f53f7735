/*
 * Tracks bytes in flight and adjusts the congestion window, slow-start threshold and partial acked
 * bytes held in a CongestionWindowState, which is changed in place. initializeWindow sets the
 * starting values and addFlightSize counts data as it goes out. markSequence records a sequence
 * number and arms fast recovery, and processAck applies each new SACK. canSend gates sending on
 * flight size. A marked sequence blocks window growth until an ack clears it, and an armed fast
 * recovery makes the next new ack shrink the window instead of growing it.
 */
package lanvozo;

class CongestionController {
    /**
     * Set by the first markSequence while no mark is held, and reset by the next new ack after
     * that ack has shrunk the window.
     */
    private boolean fastRecovery;
    /**
     * Set once flight size exceeds the congestion window; slow-start growth happens only while it
     * is set, and it clears when an ack leaves flight below the window.
     */
    private boolean pendingGrowth;

    public CongestionController(CongestionWindowState window) {
        this.segmentSize = 1300;
        this.setWindow(window);
        // -1 in markedSequence means no sequence is marked, and every check of the mark compares
        // against it.
        this.setMarkedSequence(-1);
    }

    private long flightSize;

    private void setFlightSize(long value) {
        this.flightSize = value;
    }

    private long markedSequence;

    private void setMarkedSequence(long value) {
        this.markedSequence = value;
    }

    public void resetPartialBytesAcked() {
        this.getWindow().setPartialBytesAcked(0);
    }

    public boolean canSend() {
        // Example: flight 5000, receiver window 60000 and congestion window 4380 gives false.
        return this.getFlightSize() < this.getWindow().getReceiverWindow() && this.getFlightSize() < this.getWindow().getCongestionWindow();
    }

    public void markSequence(long sequenceNumber) {
        // Only the first mark after a clear arms fast recovery, so several marks before the next
        // ack shrink the window only once.
        if (this.getMarkedSequence() == -1) {
            fastRecovery = true;
        }

        // The mark is replaced when compareSerial(current mark, new number) returns 2.
        if (this.getMarkedSequence() == -1 || SctpDataChunk.compareSerial(this.getMarkedSequence(), sequenceNumber) == 2) {
            this.setMarkedSequence(sequenceNumber);
        }
    }

    public long getFlightSize() {
        return this.flightSize;
    }

    public long getMarkedSequence() {
        return this.markedSequence;
    }

    public CongestionState getState() {
        // A congestion window equal to the threshold counts as slow start.
        if (this.getWindow().getCongestionWindow() <= this.getWindow().getSlowStartThreshold()) {
            return CongestionState.SlowStart;
        }
        return CongestionState.CongestionAvoidance;
    }

    public CongestionWindowState getWindow() {
        return window;
    }

    public void initializeWindow() {
        this.getWindow().setCongestionWindow(4380);
        this.getWindow().setSlowStartThreshold(10000);
        this.getWindow().setPartialBytesAcked(0);
    }

    private SctpSackChunk ack;

    public boolean hasMarkedSequence() {
        return this.getMarkedSequence() != -1;
    }

    private long segmentSize;
    private CongestionWindowState window;

    public void setWindow(CongestionWindowState value) {
        this.window = value;
    }

    public void addFlightSize(long size) {
        this.setFlightSize(this.getFlightSize() + size);
        if (this.getFlightSize() > this.getWindow().getCongestionWindow()) {
            this.pendingGrowth = true;
        }
    }

    public void processAck(SctpSackChunk ack, long size) {
        // A null ack, or one equal to the last processed ack, is ignored entirely, so a repeated
        // SACK neither reduces flight size nor moves the window.
        if (ack != null && !ObjectUtil.areEqual(this.ack, ack)) {
            this.getWindow().setReceiverWindow(ack.getAdvertisedReceiverWindow());
            this.setFlightSize(this.getFlightSize() - size);
            // The mark is cleared unless compareSerial(cumulative TSN ack, mark) returns 2; while
            // it stays set, neither growth branch below runs.
            if (this.getMarkedSequence() != -1 && SctpDataChunk.compareSerial(ack.getCumulativeTsnAck(), this.getMarkedSequence()) != 2) {
                this.setMarkedSequence(-1);
            }

            if (this.fastRecovery) {
                // Shrink the window after a loss, keeping at least four segments as the threshold.
                this.fastRecovery = false;
                // Example: a window of 20000 gives threshold and window 10000, while 8000 gives
                // max(4000, 5200) = 5200.
                this.getWindow().setSlowStartThreshold(MathUtil.max((long)this.getWindow().getCongestionWindow() / 2, ((long)this.segmentSize * 4)));
                this.getWindow().setCongestionWindow(this.getWindow().getSlowStartThreshold());
                this.getWindow().setPartialBytesAcked(0);
            }
            else if (ObjectUtil.areEqual(this.getState(), CongestionState.SlowStart)) {
                // Growth of one 1300-byte segment needs flight to have exceeded the window, a
                // cumulative TSN ack above the last processed one (or no earlier ack), and no
                // mark.
                if (this.pendingGrowth && (this.ack == null || ack.getCumulativeTsnAck() > this.ack.getCumulativeTsnAck()) && this.getMarkedSequence() == -1) {
                    this.getWindow().setCongestionWindow(this.getWindow().getCongestionWindow() + this.segmentSize);
                }
            }
            else if (ObjectUtil.areEqual(this.getState(), CongestionState.CongestionAvoidance) && this.getMarkedSequence() == -1) {
                // Example: window 13000, partial 12000 and size 2000 give partial 1000 and window
                // 19500, which is five segments added.
                this.getWindow().setPartialBytesAcked(this.getWindow().getPartialBytesAcked() + size);
                if (this.getWindow().getPartialBytesAcked() >= this.getWindow().getCongestionWindow()) {
                    this.getWindow().setPartialBytesAcked(this.getWindow().getPartialBytesAcked() - this.getWindow().getCongestionWindow());
                    this.getWindow().setCongestionWindow(this.getWindow().getCongestionWindow() + ((long)this.segmentSize * 5));
                }
            }

            if (this.getFlightSize() < this.getWindow().getCongestionWindow()) {
                this.pendingGrowth = false;
            }

            // The stored ack is what later calls compare against to spot repeats and to see
            // whether the cumulative TSN ack has moved forward.
            this.ack = ack;
        }
    }
}
