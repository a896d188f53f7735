/*
 * Exposes the clear tasks of the DefaultSessionTasks singleton, passed through
 * ComponentFactory2.requireProvided.
 */
package app.registry;

import java.util.Set;

import app.inject.ComponentFactory2;
import app.inject.ComponentProviderContract;

public final class InputSetProvider implements ComponentProviderContract {

    public static Set<ClearTask> getInputs() {
        return ComponentFactory2.requireProvided(DefaultSessionTasks.INSTANCE.getClearTasks());
    }
    
}
