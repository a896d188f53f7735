package hilt.viewmodel;

import java.util.HashSet;
import java.util.Set;

import si.c_2;

/**
 * Dispatches the cleared event of a view model to its listeners.
 */
public final class RetainedComponentManager implements si.a_2, c_2 {
    private final Set<zi.a_2> callbacks = new HashSet<>();

    private boolean cleared = false;

    /**
     * Sets cleared before notifying the callbacks. The callbacks come from a HashSet and run in no
     * guaranteed order.
     */
    public void onCleared() {
        vi.b_2.a();
        cleared = true;
        for (zi.a_2 callback : callbacks) {
            callback.a();
        }
    }
}
