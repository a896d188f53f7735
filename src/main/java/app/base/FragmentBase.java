/*
 * Member-less abstract type combining Hilt's activity-retained component with its activity-builder
 * and retained-lifecycle entry points.
 */
package app.base;

public abstract class FragmentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
