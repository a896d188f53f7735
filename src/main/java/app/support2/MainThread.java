/*
 * Runs a task on Android's main thread, directly when already on it and otherwise posted to a
 * Handler, optionally waiting for it to end. A task exception is rethrown wrapped in
 * RuntimeException.
 */
package app.support2;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    public static void runOnMainThread(final Runnable runnable, boolean block) {
        boolean runCompleted = false;

        final Object lock = new Object();
        final boolean wait = block;
        var runner = new Runnable() {
            public Exception failure;
            @Override
            public final void run() {
                try {
                    runnable.run();
                }
                catch (Exception ex) {
                    failure = ex;
                }
                // Only a blocking caller waits on lock, so notify is needed only then.
                if (wait) {
                    synchronized (lock) {
                        lock.notify();
                        return;
                    }
                }
                else {
                    return;
                }
            }
        };

        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.getThread() == Thread.currentThread()) {
            runner.run();
            runCompleted = true;
        }
        else {
            // Posting while holding lock keeps the runner from notifying until wait releases the
            // lock, so the wake-up cannot be lost.
            synchronized (lock) {
                Handler mainHandler = new Handler(mainLooper);
                mainHandler.post(runner);
                if (block) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag before throwing.
                        Thread.currentThread().interrupt();
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
        // A non-blocking post may still be running, so its failure is not reported here.
        if (block || runCompleted) {
            Exception failure = runner.failure;
            if (failure != null)
                throw new RuntimeException(failure);
        }
    }
}
