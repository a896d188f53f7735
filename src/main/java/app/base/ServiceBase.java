package app.base;

/**
 * This lists AppInjector, which BaseApplication.inject casts to. That cast succeeds only on an
 * object implementing it.
 */
public abstract class ServiceBase implements app.base.AppInjector, com.tallafen.visitor.model.notifications.NotificationDismissReceiverInjector, ui.a_2.a_3, dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.android.internal.managers.h_2.a_2, aj.a_2 {
}
