package vp8;

import lanvozo.Fe_2;

public abstract class Vp8Continuity {
    public static boolean isContinuation(Vp8FrameInfo previous, Vp8FrameInfo current) {
        boolean result = false;
        // A Fe_2.g result below 2 always means the packet is not a continuation.
        int sequenceDiff = Fe_2.g(previous.getSequenceNumber(), current.getSequenceNumber());
        if (sequenceDiff < 2) {
            return false;
        }
        if ((!previous.d() && previous.getKeyIndex() <= 0) || (!current.e() && current.getKeyIndex() <= 0)) {
            return false;
        }
        // When both ids are present and differ by exactly 1, only the d() and e() flags and the
        // key index decide the result. The sequence checks below are then never reached.
        if (previous.getTemporalId() != -1 && current.getTemporalId() != -1 && Vp8Util.pictureIdDelta(previous.getTemporalId(), current.getTemporalId()) == 1) {
            if (current.e() && !previous.d() && previous.getKeyIndex() > 0) {
                result = true;
            } else if (!current.e() && previous.d() && current.getKeyIndex() > 0) {
                result = true;
            }
            return result;
        } else if (sequenceDiff > 2) {
            if (previous.getTimestamp() != current.getTimestamp()) {
                return false;
            }
            return current.getKeyIndex() > 0;
        } else if (current.e() && previous.d()) {
            return false;
        } else {
            if (current.e() && !previous.d() && previous.getKeyIndex() > 0) {
                return true;
            }
            if (!current.e() && previous.d() && current.getKeyIndex() > 0) {
                return true;
            }
            if (!current.e() && !previous.d() && current.getKeyIndex() > 0) {
                result = true;
            }
            return result;
        }
    }
}
