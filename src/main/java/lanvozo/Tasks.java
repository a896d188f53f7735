/*
 * Keeps a promise's pending handlers in two lists guarded by lock. resolve and reject settle the
 * promise only once: each swaps both lists out under the lock, then runs the matching handlers
 * outside it. registerHandlers either queues a pair of wrapped handlers while the promise is
 * pending or runs the right one at once. A failure inside a handler goes to the promise passed as
 * next, not to this one.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * Settles a promise once and hands its value or error to the handlers registered on it, before or
 * after it settles. A handler that throws rejects the promise that it feeds.
 */
public abstract class Tasks<T> extends AwaitableResult<T> {
    private final Object lock = new Object();
    private ArrayList<EventHandler<T>> resolveHandlers = new ArrayList<EventHandler<T>>();
    private ArrayList<EventHandler<Exception>> rejectHandlers = new ArrayList<EventHandler<Exception>>();

    /**
     * Resolves a pending promise; false where it had already settled.
     */
    public boolean resolve(T value) {
        ArrayList<EventHandler<T>> handlers;
        synchronized (lock) {
            if (getState() != PromiseState.Pending) {
                return false;
            }
            setValue(value);
            setState(PromiseState.Resolved);
            // Both lists are replaced, so the reject handlers, which can no longer run, are
            // released along with the resolve ones.
            handlers = resolveHandlers;
            resolveHandlers = new ArrayList<EventHandler<T>>();
            rejectHandlers = new ArrayList<EventHandler<Exception>>();
        }
        // Handlers run after the lock is released, so no handler code runs while lock is held.
        for (EventHandler<T> handler : handlers) {
            handler.invoke(value);
        }
        return true;
    }

    /**
     * Rejects a pending promise; false where it had already settled.
     */
    public boolean reject(Exception error) {
        ArrayList<EventHandler<Exception>> handlers;
        synchronized (lock) {
            if (getState() != PromiseState.Pending) {
                return false;
            }
            setError(error);
            setState(PromiseState.Rejected);
            handlers = rejectHandlers;
            resolveHandlers = new ArrayList<EventHandler<T>>();
            rejectHandlers = new ArrayList<EventHandler<Exception>>();
        }
        for (EventHandler<Exception> handler : handlers) {
            handler.invoke(error);
        }
        return true;
    }

    protected void registerHandlers(final Tasks<?> next, final EventHandler<T> onResolve, final EventHandler<Exception> onReject) {
        EventHandler<T> resolveHandler = new EventHandler<T>() {
            public void invoke(T value) {
                try {
                    onResolve.invoke(value);
                } catch (RuntimeException ex) {
                    next.reject(ex);
                }
            }
        };
        EventHandler<Exception> rejectHandler = new EventHandler<Exception>() {
            public void invoke(Exception error) {
                try {
                    onReject.invoke(error);
                } catch (RuntimeException ex) {
                    next.reject(ex);
                }
            }
        };
        synchronized (lock) {
            if (getState() == PromiseState.Pending) {
                resolveHandlers.add(resolveHandler);
                rejectHandlers.add(rejectHandler);
                return;
            }
        }
        // State is read outside the lock. A settled promise never returns to Pending in this
        // class, so this branch sees the final state and runs the handler at once on the caller's
        // thread.
        if (getState() == PromiseState.Resolved) {
            resolveHandler.invoke(getValue());
        } else {
            rejectHandler.invoke(getError());
        }
    }
}
