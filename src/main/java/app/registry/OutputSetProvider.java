/*
 * Exposes the on-cleared tasks of the DefaultSessionTasks singleton, passed through
 * ComponentFactory2.requireProvided.
 */
package app.registry;

import java.util.Set;

import app.inject.ComponentFactory2;
import app.inject.ComponentProviderContract;

public final class OutputSetProvider implements ComponentProviderContract {

    public static Set<ClearedTask> getOutputs() {
        return ComponentFactory2.requireProvided(DefaultSessionTasks.INSTANCE.getOnClearedTasks());
    }

}
