/*
 * Holds one timing line's start and stop and round-trips them: parse reads the two numbers after
 * "t=", and toString writes them back with one space between.
 */
package media.sdp;

import lanvozo.StringUtil;

/**
 * The timing line, "t=start-time stop-time" (RFC 8866 5.9); 0 0 is a session without bounds.
 */
public class SdpTiming {
    private long start;
    private long stop;

    public SdpTiming(long start, long stop) {
        this.start = start;
        this.stop = stop;
    }

    public static SdpTiming parse(String line) {
        String[] parts = StringUtil.split(line.substring(2).trim(), new char[]{' '});
        // A missing or non-numeric part throws; "t=0 0" gives start 0 and stop 0.
        return new SdpTiming(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
    }

    public long getStart() {
        return start;
    }

    public long getStop() {
        return stop;
    }

    @Override
    public String toString() {
        return "t=" + start + " " + stop;
    }
}
