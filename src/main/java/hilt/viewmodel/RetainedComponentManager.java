/*
 * Holds the cleared-event listeners of one view-model component and calls them when onCleared
 * runs; HiltViewModelFactory creates one per view model.
 */
package hilt.viewmodel;

import java.util.HashSet;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.ThreadUtil;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

/**
 * Dispatches the cleared event of a view model to its listeners.
 */
public final class RetainedComponentManager implements ActivityRetainedLifecycle, ViewModelLifecycle {
    private final Set<RetainedLifecycle.OnClearedListener> callbacks = new HashSet<>();

    private boolean cleared = false;

    /**
     * Fails off the main thread before changing anything, then sets cleared and calls each
     * listener in HashSet order, which is unspecified.
     */
    public void onCleared() {
        ThreadUtil.ensureMainThread();
        cleared = true;
        for (RetainedLifecycle.OnClearedListener callback : callbacks) {
            callback.onCleared();
        }
    }
}
