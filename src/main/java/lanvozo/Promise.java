/*
 * Chains asynchronous results: every public method makes a fresh downstream Promise, registers
 * success and failure handlers on this one through registerHandlers, and returns the downstream so
 * calls can be chained. On failure, each path runs the optional caller handler and then rejects
 * the downstream. On success, the value either passes straight through or, for flatMap, goes to a
 * transform whose own awaitable result settles the downstream.
 */
package lanvozo;

public class Promise<T> extends Tasks<T> {
    /**
     * Success passes the value to the downstream unchanged; only failures reach the caller's
     * handler before rejection, and a null handler just forwards the error.
     */
    private AwaitableResult<T> forwardFailure(EventHandler<Exception> failureHandler, Promise<T> promise) {
        super.registerHandlers(promise, new EventHandler<T>() {
            public void invoke(T result) {
                promise.resolve(result);
            }
        }, new  EventHandler<Exception>() {
            public void invoke(Exception exception) {
                if (failureHandler != null) {
                    failureHandler.invoke(exception);
                }

                promise.reject(exception);
            }
        });
        return promise;
    }

    /**
     * Like forwardFailure, but the success handler also runs, and it runs before the downstream is
     * resolved.
     */
    private AwaitableResult<T> forwardBoth(EventHandler<T> successHandler, EventHandler<Exception> failureHandler, Promise<T> promise) {
        super.registerHandlers(promise, new EventHandler<T>() {
            public void invoke(T result) {
                if (successHandler != null) {
                    successHandler.invoke(result);
                }

                promise.resolve(result);
            }
        }, new EventHandler<Exception>() {
            public void invoke(Exception exception) {
                if (failureHandler != null) {
                    failureHandler.invoke(exception);
                }

                promise.reject(exception);
            }
        });
        return promise;
    }

    private <R> AwaitableResult<R> chainResolve(final Transform<T, AwaitableResult<R>> transform, final EventHandler<Exception> failureHandler, Promise<R> promise) {
        super.registerHandlers(promise, new EventHandler<T>() {
            public void invoke(T result) {
                // The transform's returned result, not the value itself, settles the downstream:
                // its success resolves it and its failure rejects it, giving one flat Promise<R>
                // rather than a nested one.
                final AwaitableResult<R> awaitableResult = transform.invoke(result);

                // On a null return only an error is logged; the downstream is neither resolved nor
                // rejected.
                if ((awaitableResult == null)) {
                    Log.error("Resolve function may not return null.");
                } else {
                    awaitableResult.onResult(new EventHandler<R>() {
                        public void invoke(R result) {
                            promise.resolve(result);
                        }
                    }, new EventHandler<Exception>() {
                        public void invoke(Exception exception) {
                            promise.reject(exception);
                        }
                    });
                }
            }
        }, new EventHandler<Exception>() {
            public void invoke(Exception exception) {
                if (failureHandler != null) {
                    failureHandler.invoke(exception);
                }

                promise.reject(exception);
            }
        });
        return promise;
    }

    @Override
    public AwaitableResult<T> catchError(EventHandler<Exception> failureHandler) {
        return forwardFailure(failureHandler, new Promise<T>());
    }

    @Override
    public AwaitableResult<T> onSuccess(EventHandler<T> successHandler) {
        // A null failure handler still lets errors reject the returned promise, so failures keep
        // moving down the chain.
        return onResult(successHandler, null);
    }

    @Override
    public AwaitableResult<T> onResult(EventHandler<T> successHandler, EventHandler<Exception> failureHandler) {
        return forwardBoth(successHandler, failureHandler, new Promise<T>());
    }

    @Override
    public <R> AwaitableResult<R> flatMap(Transform<T, AwaitableResult<R>> transform) {
        return flatMapWithError(transform, null);
    }

    @Override
    public <R> AwaitableResult<R> flatMapWithError(final Transform<T, AwaitableResult<R>> transform, final EventHandler<Exception> failureHandler) {
        // The transform is checked when the chain is built, so this exception reaches the caller
        // directly rather than arriving later as a rejection.
        if (transform == null) {
            throw new RuntimeException(new Exception("Resolve function may not be null."));
        }

        return chainResolve(transform, failureHandler, new Promise<R>());
    }
}
