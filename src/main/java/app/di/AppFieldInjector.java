/*
 * Static setters that write injected values straight into App's tasks and workerConfig fields,
 * replacing any earlier value.
 */
package app.di;

import com.tallafen.visitor.App;

import java.util.Set;

public final class AppFieldInjector {
  public static void setRunnables(App instance, Set<Runnable> runnables) {
    instance.tasks = runnables;
  }

  public static void setWorkConfiguration(App instance, androidx.work.Configuration workConfiguration) {
    instance.workerConfig = workConfiguration;
  }
}
