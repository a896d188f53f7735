/*
 * Holds stream statistics plus packet, byte, loss and round-trip figures, and turns them into
 * scores. The loss figure and the round-trip figure each map to a step score from 1.0 down to 0.
 * getOverallScore averages the two, score(true) uses loss alone and score(false) defers to
 * StreamStats. test compares every field, so it matches reports that carry identical data. The
 * setters are package-private, so reports are filled in within the package.
 */
package lanvozo;

public class QualityReport extends StreamStats implements Predicate<QualityReport> {
    private long timestamp;

    private int rttMillis;

    private long packetsSent;

    private long bytesSent;

    private long packetsLost;

    private long packetsReceived;

    /**
     * Loss count from an earlier report; only the increase beyond it counts toward the loss score.
     */
    private long previousPacketsLost;

    private int layer;

    private IceCandidateDescriptor range;

    private double getLossScore() {
        // Clamped at zero, so a lost count below the previous one scores as no new loss.
        long deltaPacketsLost = MathUtil.maxLong(0, getPacketsLost() - getPreviousPacketsLost());

        long totalPackets = getPacketsReceived() + getPacketsLost();
        // The denominator is all packets received plus all lost, not just the new ones. Example:
        // lost 130, previous 100 and received 870 give 30 / 1000 = 0.03, which is not below 0.03
        // and so scores 0.8. With no packets at all the ratio is 0 and the score is 1.0.
        double lossPercentage = totalPackets > 0 ? (double)deltaPacketsLost / (double)totalPackets : 0;

        // Below 2% scores 1.0. Each band after that is one percentage point wide up to 10% and
        // scores 0.1 less than the one before. 10% up to 20% scores 0.1, and 20% or more scores 0.
        if (lossPercentage < 0.02) {
            return 1.0;
        }
        else if (lossPercentage < 0.03) {
            return 0.9;
        }
        else if (lossPercentage < 0.04) {
            return 0.8;
        }
        else if (lossPercentage < 0.05) {
            return 0.7;
        }
        else if (lossPercentage < 0.06) {
            return 0.6;
        }
        else if (lossPercentage < 0.07) {
            return 0.5;
        }
        else if (lossPercentage < 0.08) {
            return 0.4;
        }
        else if (lossPercentage < 0.09) {
            return 0.3;
        }
        if (lossPercentage < 0.1) {
            return 0.2;
        }
        else if (lossPercentage < 0.2) {
            return 0.1;
        }
        else {
            return 0;
        }
    }

    private double getRttScore()
    {
        int rtt = getRttMillis();

        // Below 40 scores 1.0, and each band of 20 after that drops 0.1. 200 to 499 scores 0.1 and
        // 500 or more scores 0. Example: 130 falls under 140 and scores 0.5.
        if (rtt < 40)
            return 1.0;
        else if (rtt < 60)
            return 0.9;
        else if (rtt < 80)
            return 0.8;
        else if (rtt < 100)
            return 0.7;
        else if (rtt < 120)
            return 0.6;
        else if (rtt < 140)
            return 0.5;
        else if (rtt < 160)
            return 0.4;
        else if (rtt < 180)
            return 0.3;
        else if (rtt < 200)
            return 0.2;
        else if (rtt < 500)
            return 0.1;
        else
            return 0;
    }

    public long getPacketsSent() {
        return this.packetsSent;
    }

    public long getBytesSent() {
        return this.bytesSent;
    }

    public long getPacketsLost() {
        return this.packetsLost;
    }

    public long getPacketsReceived() { return this.packetsReceived; }

    public long getPreviousPacketsLost() {
        return this.previousPacketsLost;
    }

    public int getLayer() {
        return this.layer;
    }

    public IceCandidateDescriptor getRange() {
        return this.range;
    }

    @Override
    public boolean test(QualityReport t) {
        // Local info, remote info and range match when they are equal or when this side's value
        // reports equivalence. All counters, times, flags, the layer and the timestamp must match
        // exactly.
        return t.getKind() == super.getKind() && (ObjectUtil.areEqual(t.getLocalInfo(), super.getLocalInfo()) || (super.getLocalInfo() != null && super.getLocalInfo().isEquivalentTo(t.getLocalInfo()))) && (ObjectUtil.areEqual(t.getRemoteInfo(), super.getRemoteInfo()) || (super.getRemoteInfo() != null && super.getRemoteInfo().isEquivalentTo(t.getRemoteInfo()))) && t.getStartTime() == super.getStartTime() && t.getEndTime() == super.getEndTime() && t.getCount() == super.getCount() && t.getTotal() == super.getTotal() && t.getFlags() == super.getFlags() && t.getPacketsReceived() == getPacketsReceived() && t.getTimestamp() == getTimestamp() && t.getPacketsLost() == getPacketsLost() && t.getLayer() == getLayer() && t.getRttMillis() == getRttMillis() && t.getPacketsSent() == getPacketsSent() && t.getBytesSent() == getBytesSent() && t.getPreviousPacketsLost() == getPreviousPacketsLost() && (ObjectUtil.areEqual(t.getRange(), getRange()) || (getRange() != null && getRange().isEquivalentTo(t.getRange())));
    }

    void setTimestamp(long value) {
        this.timestamp = value;
    }

    void setRttMillis(int value) {
        this.rttMillis = value;
    }

    void setPacketsSent(long value) {
        this.packetsSent = value;
    }

    void setBytesSent(long value) {
        this.bytesSent = value;
    }

    void setPacketsLost(long value) {
        this.packetsLost = value;
    }

    void setPacketsReceived(long value) { this.packetsReceived = value; }

    void setPreviousPacketsLost(long value) {
        this.previousPacketsLost = value;
    }

    void setLayer(int value) {
        this.layer = value;
    }

    void setRange(IceCandidateDescriptor value) {
        this.range = value;
    }

    @Override
    public double score(boolean isLocal)
    {
        // Local scoring uses only loss, not round-trip time.
        return (!isLocal) ? super.score(isLocal) : getLossScore();
    }

    public long getTimestamp() { return this.timestamp; }
    public int getRttMillis() { return this.rttMillis; }

    /**
     * Example: a loss score of 0.8 and an RTT score of 0.5 give (0.8 + 0.5) / 2 = 0.65.
     */
    public double getOverallScore() { return (this.getLossScore() + this.getRttScore()) / 2.0; }
}
