package vp8;

import lanvozo.ArrayUtil;

public abstract class Vp8Continuity {
    public static boolean isContinuation(Vp8FrameInfo previous, Vp8FrameInfo current) {
        boolean result = false;
        // A difference below 2 always means the packet is not a continuation.
        int sequenceDiff = ArrayUtil.subtractU16(current.getSequenceNumber(), previous.getSequenceNumber());
        if (sequenceDiff < 2) {
            return false;
        }
        if ((!previous.isFrameEnd() && previous.getKeyIndex() <= 0) || (!current.isFrameStart() && current.getKeyIndex() <= 0)) {
            return false;
        }
        // When both ids are present and differ by exactly 1, only the frame end and start flags and the
        // key index decide the result. The sequence checks below are then never reached.
        if (previous.getTemporalId() != -1 && current.getTemporalId() != -1 && Vp8Util.pictureIdDelta(previous.getTemporalId(), current.getTemporalId()) == 1) {
            if (current.isFrameStart() && !previous.isFrameEnd() && previous.getKeyIndex() > 0) {
                result = true;
            } else if (!current.isFrameStart() && previous.isFrameEnd() && current.getKeyIndex() > 0) {
                result = true;
            }
            return result;
        } else if (sequenceDiff > 2) {
            if (previous.getTimestamp() != current.getTimestamp()) {
                return false;
            }
            return current.getKeyIndex() > 0;
        } else if (current.isFrameStart() && previous.isFrameEnd()) {
            return false;
        } else {
            if (current.isFrameStart() && !previous.isFrameEnd() && previous.getKeyIndex() > 0) {
                return true;
            }
            if (!current.isFrameStart() && previous.isFrameEnd() && current.getKeyIndex() > 0) {
                return true;
            }
            if (!current.isFrameStart() && !previous.isFrameEnd() && current.getKeyIndex() > 0) {
                result = true;
            }
            return result;
        }
    }
}
