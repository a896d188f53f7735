/*
 * Hands log entries to one background thread instead of writing them on the caller's thread.
 * writeLogEntry puts each entry on a shared static queue and sets wakeSignal. logLoop runs on the
 * static LoggerThread, drains the queue inside a begin/end batch, and then waits on the signal
 * again. The thread starts on the first entry logged while listeners exist.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

class AsyncLogger extends AbstractTaggedLogger {
    public AsyncLogger(String tag) {
        super(tag);
    }

    private static boolean started;
    private static boolean draining;

    private static ConcurrentQueue<LogEntry> queue = new ConcurrentQueue<LogEntry>();
    private static Signal wakeSignal = new Signal();
    private static LoggerThread loggerThread = new LoggerThread(new IdentifiedCallback<LoggerThread>() {
        @Override
        public void invoke(LoggerThread async) { AsyncLogger.logLoop(async); }
        @Override
        public String getId() { return "fm.lanvozo.AsyncLogger.logLoop"; }
    });
    private static Latch rateLimiter = new Latch();

    /**
     * Each pass dequeues until the queue reports empty, then blocks on wakeSignal. A failed
     * tryDequeue just loops back to re-check isEmpty.
     */
    private static void logLoop(LoggerThread outer) {
        while (started) {
            draining = true;

            outer.beginBatch();
            while (!queue.isEmpty()) {
                ValueHolder<LogEntry> e = new ValueHolder<LogEntry>(null);
                boolean dequeued = queue.tryDequeue(e);

                if (dequeued) {
                    dispatchLogEvent(e.getValue());
                }
            }
            outer.endBatch();

            draining = false;
            wakeSignal.waitOne();
        }
    }

    @Override
    protected void writeLogEntry(LogEntry e) {
        // With no listeners the entry is dropped, and the thread is not started.
        if (LogManager.hasListeners()) {
            if (!started && !rateLimiter.isTripped()) {
                if (!started) {
                    started = true;
                    loggerThread.start();
                }

                rateLimiter.trip();
            }

            queue.enqueue(e);
            wakeSignal.set();
        }
    }
}
