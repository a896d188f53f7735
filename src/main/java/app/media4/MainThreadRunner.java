/*
 * Runs an Action on Android's main looper thread, inline when already on it or posted through a
 * Handler otherwise, and can wait for the result.
 */
package app.media4;

import android.os.Handler;
import android.os.Looper;

import lanvozo.Action;

public class MainThreadRunner {

    public static void runOnMainThread(final Action action) {
        // Off the main thread this does not wait, and an exception from the action is stored in
        // the task but never rethrown.
        runOnMainThreadBlocking(action, false);
    }

    // Runs the action on the main thread; when called from the main thread or with hold set,
    // waits for it and rethrows its exception.
    public static void runOnMainThreadBlocking(final Action runnable, boolean hold) {

        final Object lock = new Object();
        boolean signal = hold;

        MainThreadTask task = new MainThreadTask() {

            private Exception exception;

            @Override
            public Exception getException() {
                return exception;
            }

            @Override
            public void run() {

                try {
                    runnable.invoke();
                } catch (Exception e) {
                    exception = e;
                }
                // Notifies only when the caller asked to hold, because only then is a thread
                // waiting on lock.
                if (signal) {
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        };

        Looper looper = Looper.getMainLooper();
        if (looper.getThread() == Thread.currentThread()) {
            task.run();
            // Set so an exception from the inline run is rethrown below, even when the caller
            // passed false.
            hold = true;
        } else {
            synchronized (lock) {
                // The post happens while lock is held, so the task's notify cannot run until wait
                // releases the lock, and the wake-up is not missed.
                new Handler(looper).post(task);
                if (hold) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        throw new RuntimeException(e1);
                    }
                }
            }
        }
        if (hold) {
            Exception exception = task.getException();
            if (exception != null)
                throw new RuntimeException(exception);
        }
    }

    interface MainThreadTask extends Runnable {
        Exception getException();
    }
}
