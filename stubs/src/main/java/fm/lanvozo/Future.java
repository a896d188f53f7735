/*
 * Stand-in for the bundled media SDK's media engine (the SDK's promise, whose own copy, `lanvozo/Promise`, is
 * built with the app under other member names; the stand-ins here are compiled before the app and can't reach it): the result of an asynchronous media operation: resolved with a value or rejected with an error; callbacks added later run at once.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;

public class Future<T> {
    private final List<Action1<T>> onResolve = new ArrayList<>();
    private final List<Action1<Exception>> onReject = new ArrayList<>();
    private boolean done;
    private T value;
    private Exception error;

    public static <T> Future<T> resolved(T value) {
        Future<T> future = new Future<>();
        future.resolve(value);
        return future;
    }

    public synchronized void resolve(T value) {
        if (done) return;
        done = true;
        this.value = value;
        for (Action1<T> action : onResolve) action.invoke(value);
    }

    public synchronized void reject(Exception error) {
        if (done) return;
        done = true;
        this.error = error;
        for (Action1<Exception> action : onReject) action.invoke(error);
    }

    public synchronized Future<T> then(Action1<T> resolve) {
        if (!done) onResolve.add(resolve);
        else if (error == null) resolve.invoke(value);
        return this;
    }

    public synchronized Future<T> fail(Action1<Exception> reject) {
        if (!done) onReject.add(reject);
        else if (error != null) reject.invoke(error);
        return this;
    }
}
