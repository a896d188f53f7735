/*
 * Member-less abstract type that merges the base, incoming call, main, splash, auth and welcome
 * activity injector interfaces with Hilt's activity component and its view-model-factory and
 * fragment-builder entry points.
 */
package app.base;

public abstract class ActivityBase implements com.tallafen.visitor.ui.activity.BaseActivityInjector, com.tallafen.visitor.ui.activity.IncomingCallActivityInjector, com.tallafen.visitor.ui.activity.MainActivityInjector, com.tallafen.visitor.ui.activity.SplashActivityInjector, com.tallafen.visitor.ui.activity.auth.AuthActivityInjector, com.tallafen.visitor.ui.activity.welcome.WelcomeActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
