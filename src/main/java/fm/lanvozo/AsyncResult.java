/*
 * Abstract future that reports completion through success and failure callbacks and chains further
 * work with then and thenOrFail; the blocking methods build on those callbacks. await and
 * getResult wait on a new ManualResetEvent that both completion callbacks set, and getResult then
 * rethrows any stored exception or returns the value. A timeout of -1 waits without limit.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public abstract class AsyncResult<T> extends FutureBase<T> {
	protected AsyncResult() {
	}
	public abstract AsyncResult<T> onSuccess(Callback<T> handler);
	public abstract AsyncResult<T> onFailure(Callback<Exception> handler);
	public abstract AsyncResult<T> onComplete(Callback<T> successHandler, Callback<Exception> failureHandler);
	public abstract <R> AsyncResult<R> then(Transformer<T, AsyncResult<R>> handler);
	public abstract <R> AsyncResult<R> thenOrFail(Transformer<T, AsyncResult<R>> handler, Callback<Exception> failureHandler);

	/**
	 * Callbacks are registered before the state check, and both set the event under the same lock
	 * on mre. If the future is no longer pending, it returns at once. Any timeout other than -1
	 * that elapses throws a RuntimeException.
	 */
	private void waitOn(final ManualResetEvent mre, int millisecondsTimeout) {
		onComplete(
			new Callback<T>() {
				@Override
				public void invoke(T result) {
					synchronized (mre) {
						mre.set();
					}
				}
			}, new Callback<Exception>() {
				@Override
				public void invoke(Exception reason) {
					synchronized (mre) {
						mre.set();
					}
				}
			}
		);
		synchronized (mre) {
			if (ObjectUtil.areEqual(super.getState(), FutureState.Pending)) {
				if (millisecondsTimeout == -1) {
					mre.waitOne();
				} else {
					if (!mre.tryWait(millisecondsTimeout)) {
						throw new RuntimeException(new Exception("Operation timed out."));
					}
				}
			}
		}
	}
	/**
	 * Once waiting ends, a stored exception wins over the value and is rethrown wrapped in a
	 * RuntimeException.
	 */
	private T awaitResult(int millisecondsTimeout) {
		awaitWithTimeout(millisecondsTimeout);
		if (super.getException() != null) {
			throw new RuntimeException(super.getException());
		}
		return super.getValue();
	}
	public void await() {
		awaitWithTimeout(-1);
	}
	public void awaitWithTimeout(int millisecondsTimeout) {
		final ManualResetEvent mre = new ManualResetEvent();
		waitOn(mre, millisecondsTimeout);
	}
	public T getResult() {
		return getResultWithTimeout(-1);
	}
	public T getResultWithTimeout(int millisecondsTimeout) {
		return awaitResult(millisecondsTimeout);
	}
}
