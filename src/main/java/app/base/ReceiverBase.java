/*
 * Member-less type joining Hilt's view-model component and view-model factories entry point.
 */
package app.base;

public abstract class ReceiverBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
