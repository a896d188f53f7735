/*
 * Converts the tasks held by a PendingTasks object into a Set of Runnable using ComponentFactory2.
 */
package app.tasks;

import java.util.Set;

import component.ComponentFactory2;
import component.ComponentProviderContract;

public final class TaskSets implements ComponentProviderContract {
	public static Set<Runnable> toRunnableSet(PendingTasks pending) {
		return ComponentFactory2.toSet(pending.getPendingTasks());
	}
}
