/*
 * Static setters that store the given task set and work configuration directly in an App's fields,
 * with no null checks.
 */
package app.base;

import com.tallafen.visitor.App;

import java.util.Set;

public final class AppConfigurator {

    public static void setPendingTasks(App app, Set<Runnable> tasks) {
        app.pendingTasks = tasks;
    }

    public static void setWorkConfiguration(App app, androidx.work.Configuration configuration) {
        app.workConfiguration = configuration;
    }

}
