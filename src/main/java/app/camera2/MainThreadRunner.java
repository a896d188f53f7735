/*
 * Runs a command on the Android main thread and can block the caller until it finishes, rethrowing
 * any exception the command threw wrapped in a RuntimeException. On the main thread itself the
 * command runs inline. Elsewhere it is posted through a Handler, and a waiting caller sleeps on a
 * local lock object that the wrapper notifies once the command ends.
 */
package app.camera2;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {
    public static void runOnMainThread(final Runnable command, final boolean waitForCompletion) {
        final Object object = new Object();

        // Runs the command and keeps any exception it throws so the caller can rethrow it
        final class CapturingRunnable implements Runnable {
            public Exception error;

            @Override
            public final void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    error = e;
                }
                if (waitForCompletion) {
                    synchronized (object) {
                        object.notify();
                    }
                }
            }
        }

        CapturingRunnable helper = new CapturingRunnable();

        boolean checkError = waitForCompletion;
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper.getThread() == Thread.currentThread()) {
            helper.run();
            checkError = true;
        } else {
            // Posting while holding the lock means the wrapper cannot reach notify until wait has
            // released the lock, so the wakeup cannot come before the wait starts.
            synchronized (object) {
                new Handler(mainLooper).post(helper);
                if (waitForCompletion) {
                    try {
                        object.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        if (checkError && helper.error != null) {
            throw new RuntimeException(helper.error);
        }
    }
}
