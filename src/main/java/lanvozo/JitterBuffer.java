/*
 * Reorders incoming media frames by sequence number and passes each one to a callback once the
 * wall clock has run a set delay past that frame's media time. Timing is anchored on the first
 * frame, whose clock reading and end time become the zero points for later comparisons. Frames are
 * queued under a lock and released in order after each enqueue. A frame is delivered only if it is
 * newer than the last delivered frame, and its buffers are then freed.
 */
package lanvozo;

import fm.lanvozo.Clock;

import java.util.ArrayList;

class JitterBuffer<TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>> {

    public JitterBuffer(int clockRate, EventHandler<TFrame> callback) {
        if (callback == null) {
            throw new RuntimeException(new Exception("Frame callback cannot be null."));
        }

        setClockRate(clockRate);
        setCallback(callback);
        // The delay is in milliseconds.
        setDelay(100);
        setClock(new Supplier<Long>() {
            public Long invoke() {
                return TickClock.getTimestamp();
            }
        });
        frames = new OrderedQueue<>(new BinaryCallback<TFrame, TFrame, CompareResult>() {
            public CompareResult invoke(TFrame x, TFrame y) {
                return compareFrames(x, y);
            }
        });
        lock = new Object();

        // A value of -1 means not yet set. The first enqueue sets the start pair, and the first
        // delivered frame sets the last pair.
        startClock = -1;
        startTimestamp = -1;
        lastTimestamp = -1;
        lastSequenceNumber = -1;
    }

    private static Logger log = Log2.getLogger(JitterBuffer.class);
    private int clockRate;
    private long lastTimestamp;
    private long lastSequenceNumber;
    private Supplier<Long> clock;
    private int delay;
    private long startClock;
    private long startTimestamp;
    private OrderedQueue<TFrame> frames;
    private Object lock;
    private EventHandler<TFrame> callback;

    private CompareResult compareFrames(TFrame x, TFrame y) {
        long xsn = x.getSequenceNumber();
        long ysn = y.getSequenceNumber();

        // A frame whose sequence number is -1 falls back to the sequence number of its buffer.
        long xs = xsn == -1 ? x.acquireBuffer().getSequenceNumber() : xsn;
        long ys = ysn == -1 ? y.acquireBuffer().getSequenceNumber() : ysn;

        long result = xs - ys;
        if (result > 0) {
            return CompareResult.Positive;
        } else if (result < 0) {
            return CompareResult.Negative;
        } else {
            return CompareResult.Equal;
        }
    }

    private void releaseFrames(boolean releaseAll, boolean skipOldFrames) {
        // Clock ticks since the first frame are converted to milliseconds, and the delay is
        // subtracted so each frame is held back by that amount.
        long relativeClock = (getClock().invoke() - startClock) / Clock.getTicksPerMillisecond();
        long readyTimestamp = relativeClock - getDelay();

        ArrayList<TFrame> items = new ArrayList<TFrame>();
        synchronized (lock) {
            // Only the head is checked, so release stops at the first frame that is not yet due.
            // For example, at clock rate 90000 an end time 45000 past the start is 500 ms, so with
            // a 100 ms delay the frame leaves once 600 ms have passed.
            while (frames.getCount() > 0) {
                TFrame min = frames.peek();
                // A frame is ready once its time in milliseconds since the first frame is behind the delayed clock.
                if (releaseAll || ((min.getEndTime() - startTimestamp) * Clock.getMillisecondsPerSecond() / getClockRate()) <= readyTimestamp) {
                    TFrame item = frames.dequeue();
                    items.add(item);
                }
                else {
                    break;
                }
            }
        }

        // The callback runs after the lock has been released.
        for (TFrame item : items) {
            // The buffers are collected before the callback so that they can be freed afterwards,
            // whether or not the frame was delivered.
            ArrayList<TBuffer> buffers = new ArrayList<TBuffer>();
            for (TBuffer buffer : item.getBuffers()) {
                buffers.add(buffer);
            }

            if (skipOldFrames) {
                long sequenceNumber = item.getSequenceNumber();
                if (sequenceNumber == -1) {
                    sequenceNumber = item.acquireBuffer().getSequenceNumber();
                }
                // Frames at or below the last delivered sequence number are skipped, but their
                // buffers are still freed.
                if (sequenceNumber > lastSequenceNumber) {
                    lastTimestamp = item.getEndTime();
                    lastSequenceNumber = sequenceNumber;
                    getCallback().invoke(item);
                }
            }

            for (TBuffer buffer : buffers) {
                buffer.free();
            }
        }
    }

    private void releaseReadyFrames() {
        releaseFrames(false, true);
    }

    private void setClockRate(int value) {
        this.clockRate = value;
    }

    private void setCallback(EventHandler<TFrame> value) {
        this.callback = value;
    }

    public int getClockRate() {
        return this.clockRate;
    }

    Supplier<Long> getClock() {
        return this.clock;
    }

    public int getDelay() {
        return this.delay;
    }

    public EventHandler<TFrame> getCallback() {
        return this.callback;
    }

    public boolean enqueue(TFrame frame) {
        // A frame that ends before the last delivered frame is rejected without being queued.
        if (lastTimestamp != -1 && frame.getEndTime() < lastTimestamp) {
            return false;
        }
        // These buffers are retained here and freed after the frame is released.
        frame.keepBuffers();
        synchronized (lock) {
            if (startClock == -1) {
                startClock = getClock().invoke();
                startTimestamp = frame.getEndTime();
            }
            frames.enqueue(frame);
        }
        releaseReadyFrames();
        return true;
    }

    void setClock(Supplier<Long> value) {
        this.clock = value;
    }

    public void setDelay(int value) {
        this.delay = value;
    }
}
