/*
 * Adds blocking access to a promise: await and getResult hold the calling thread on a fresh
 * Monitor until the promise settles. getResult then returns the value or rethrows the stored error
 * wrapped in a RuntimeException.
 */
package lanvozo;

public abstract class AwaitableResult<T> extends PromiseBase<T> {
    protected AwaitableResult() {
    }

    /**
     * Both callbacks signal under the monitor lock, and the Pending check runs under it too, so a
     * promise that has already settled is not waited on. A timeout of -1 waits without limit; any
     * other value throws "Operation timed out." when awaitTimeout returns false.
     */
    private void awaitCompletion(final Monitor monitor, int timeout) {
        this.onResult(new EventHandler<T>() {
            @Override
            public void invoke(T result) {
                synchronized (monitor) {
                    monitor.signal();
                }
            }
        }, new EventHandler<Exception>() {
            @Override
            public void invoke(Exception error) {
                synchronized (monitor) {
                    monitor.signal();
                }
            }
        });
        synchronized (monitor) {
            if (ObjectUtil.areEqual(super.getState(), PromiseState.Pending)) {
                if (timeout == -1) {
                    monitor.await();
                } else {
                    if (!monitor.awaitTimeout(timeout)) {
                        throw new RuntimeException(new Exception("Operation timed out."));
                    }
                }
            }
        }
    }

    private T takeResult(int timeout) {
        this.awaitWithTimeout(timeout);
        // Each call waits on its own Monitor, so calling it again on a settled promise returns at
        // once.
        if (super.getError() != null) {
            throw new RuntimeException(super.getError());
        }
        return super.getValue();
    }

    public void await() {
        this.awaitWithTimeout(-1);
    }

    public void awaitWithTimeout(int timeout) {
        this.awaitCompletion(new Monitor(), timeout);
    }

    public T getResult() {
        return this.getResultWithTimeout(-1);
    }

    public T getResultWithTimeout(int timeout) {
        return this.takeResult(timeout);
    }

    public abstract AwaitableResult<T> catchError(EventHandler<Exception> callback);

    public abstract AwaitableResult<T> onSuccess(EventHandler<T> callback);

    public abstract AwaitableResult<T> onResult(EventHandler<T> onSuccessCallback, EventHandler<Exception> onErrorCallback);

    public abstract <R> AwaitableResult<R> flatMap(Transform<T, AwaitableResult<R>> callback);

    public abstract <R> AwaitableResult<R> flatMapWithError(Transform<T, AwaitableResult<R>> callback, EventHandler<Exception> onError);
}
