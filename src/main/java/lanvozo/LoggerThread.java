package lanvozo;

import fm.lanvozo.IdentifiedCallback;

/**
 * A background thread that runs one loop, handed itself (DnsResolver, AsyncLogger).
 */
public class LoggerThread {

    private final Thread thread;
    private volatile boolean inBatch;

    public LoggerThread(final EventHandler<LoggerThread> loop) {
        final LoggerThread self = this;
        thread = new Thread(new Runnable() {
            public void run() {
                loop.invoke(self);
            }
        });
        thread.setDaemon(true);
    }

    public LoggerThread(final IdentifiedCallback<LoggerThread> loop) {
        this(new EventHandler<LoggerThread>() {
            public void invoke(LoggerThread t) {
                loop.invoke(t);
            }
        });
    }

    public void start() {
        thread.start();
    }

    /**
     * Marks the start and the end of a batch of work; isInBatch tells whether one is under way.
     */
    public void beginBatch() {
        inBatch = true;
    }

    public void endBatch() {
        inBatch = false;
    }

    public boolean isInBatch() {
        return inBatch;
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    public static void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A result that resolves on a thread of its own once the given milliseconds have passed.
     */
    public static AwaitableResult<Object> delay(final long milliseconds) {
        final Promise<Object> promise = new Promise<Object>();
        new LoggerThread(new EventHandler<LoggerThread>() {
            public void invoke(LoggerThread t) {
                sleep((int) milliseconds);
                promise.resolve(null);
            }
        }).start();
        return promise;
    }
}
