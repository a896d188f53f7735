/*
 * Fills each activity's injected fields from the shared app component. Every inject method first
 * runs injectBaseActivity to set navigatorHolder, then gives the activity its presenter or other
 * dependencies. Presenters are built new on each injection, while routers, holders, handlers and
 * repositories are the app component's cached instances. Fragment components are built by
 * FragmentGraph over the same app component.
 */
package app.di;

import android.app.Activity;

import com.tallafen.visitor.presentation.presenter.SplashPresenter;
import com.tallafen.visitor.ui.activity.BaseActivity;
import com.tallafen.visitor.ui.activity.BaseActivityInjector;
import com.tallafen.visitor.ui.activity.MainActivity;
import com.tallafen.visitor.ui.activity.MainActivityInjection;
import com.tallafen.visitor.ui.activity.MainActivityInjector;
import com.tallafen.visitor.presentation.presenter.MainPresenter;
import app.di5.RepositoryRegistry;
import user.UserImpl;
import com.tallafen.visitor.ui.activity.SplashActivity;
import com.tallafen.visitor.ui.activity.SplashActivityInjector;
import com.tallafen.visitor.ui.activity.SplashActivity_MembersInjector;
import com.tallafen.visitor.presentation.presenter.auth.LoginPresenter;
import com.tallafen.visitor.ui.activity.auth.LoginActivity;
import com.tallafen.visitor.ui.activity.auth.LoginActivityInjection;
import com.tallafen.visitor.ui.activity.auth.LoginActivityInjector;

import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity;
import com.tallafen.visitor.ui.activity.welcome.WelcomeInjections;
import com.tallafen.visitor.ui.activity.welcome.WelcomeInjector;
import com.tallafen.visitor.ui.activity.welcome.WelcomePresenter;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one activity: fills the injected fields of the activities the program opens.
 */
final class ActivityGraph implements ActivityComponent, GeneratedComponent, BaseActivityInjector,
        SplashActivityInjector, LoginActivityInjector, WelcomeInjector, MainActivityInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        com.tallafen.visitor.ui.activity.IncomingCallActivityInjector {

    /**
     * Every dependency comes from this component. The graph caches nothing itself, so injecting a
     * recreated activity builds new presenters over the same shared objects.
     */
    private final AppComponent app;
    private final Activity activity;

    ActivityGraph(AppComponent app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    /**
     * The common step. Each injector below calls it first, so the base class's navigatorHolder is
     * set before the activity's own fields are.
     */
    @Override
    public void injectBaseActivity(BaseActivity activity) {
        activity.navigatorHolder = app.navigatorHolder();
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
        injectBaseActivity(activity);
        // app.api() builds the backend client on its first call, so the splash screen may be what
        // creates the network stack.
        SplashActivity_MembersInjector.injectPresenter(activity,
                new SplashPresenter(app.router(), app.authInteractor(), app.api()));
    }

    @Override
    public void injectActivity(LoginActivity activity) {
        injectBaseActivity(activity);
        // The login presenter shares the app-wide router with the splash and welcome presenters,
        // over an AuthInteractor made new for this injection.
        LoginActivityInjection.setPresenter(activity, new LoginPresenter(app.router(), app.authInteractor()));
    }

    @Override
    public void injectWelcome(WelcomeActivity activity) {
        injectBaseActivity(activity);
        // The welcome presenter reads the cached auth holder directly rather than through an
        // AuthInteractor.
        WelcomeInjections.injectPresenter(activity, new WelcomePresenter(app.router(), app.authHolder()));
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        injectBaseActivity(activity);
        // Both objects are app-wide singletons, so the main activity shares the navigation events
        // and the incoming call handler with services and other screens.
        MainActivityInjection.setNavigator(activity, app.navEvents());
        MainActivityInjection.setRouter(activity, app.incomingCallHandler());
        // The connection manager appears twice: wrapped in a new UserImpl and passed on its own.
        // Both refer to the same cached instance.
        MainActivityInjection.setPresenter(activity, new MainPresenter(app.dispatchers(),
                RepositoryRegistry.INSTANCE.getResultRouter(), app.termsService(),
                new UserImpl(app.connectionManager()), app.connectionManager(), app.pusherHolder(),
                app.heartbeatRepository()));
    }

    /** The incoming-call screen: its screens open in its container through the app's router. */
    @Override
    public void injectIncomingCallActivity(com.tallafen.visitor.ui.activity.IncomingCallActivity activity) {
        injectBaseActivity(activity);
        // The pusher holder is the app-wide one, so this activity sees the same channel as the
        // main screen.
        com.tallafen.visitor.ui.activity.IncomingCallActivity_MembersInjector.injectFirstDependency(activity, app.pusherHolder());
        // The router is the one navigatorHolder belongs to, so screens opened here go through the
        // same holder the base class received.
        com.tallafen.visitor.ui.activity.IncomingCallActivity_MembersInjector.injectSecondDependency(activity, app.router());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment builder takes the app component, not this graph, so fragments reach only
        // app-wide objects.
        return FragmentGraph.builder(app);
    }
}
