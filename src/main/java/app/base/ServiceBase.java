/*
 * Abstract type joining AppInjector, the notification-dismiss receiver injector and Hilt builder
 * entry points; it implements no methods, so inject(App) stays abstract here.
 */
package app.base;

public abstract class ServiceBase implements app.base.AppInjector, com.tallafen.visitor.model.notifications.NotificationDismissReceiverInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
