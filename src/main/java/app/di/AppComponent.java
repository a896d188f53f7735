package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Configuration;

import com.tallafen.visitor.App;

import java.util.LinkedHashSet;
import java.util.Set;

import app.auth.AuthInteractor;
import app.call.CallManager;
import call.datasource.CallInMemoryDataSource;
import call.datasource.CallRemoteDataSource;
import call.datasource.CallRepository;
import pusher.PusherHolder;
import app.lifecycle.state.AppStatesImpl;
import app.notification6.ChannelsConfigurator;
import app.notification6.NotificationFactoriesProvider;
import app.navigation.screens.ResultRouter;
import auth.AuthHolder;
import app.navigation3.NavigatorHolder;
import app.navigation3.RouterHolder;
import com.google.gson.Gson;
import config.NetworkConfiguration;
import presenter.factory.Api;
import api.SignUpApi;
import api.error.RequestInterceptor;
import api.session.RequestAuthInterceptor;
import api.session.ResponseDecoder;
import api.session.ResponseDecodingInterceptor;
import app.cookie.CookieInterceptor;
import app.di3.DatabaseModule;
import com.tallafen.visitor.dao.AppDatabase;
import app.cookie.CoreCookieHelper;
import app.cookie.CoreCookieJar;
import app.mlkit.features.DefaultErrorConverter;
import app.network.NetworkModule;
import app.network.OkHttpClientFactory;
import app.registry.AppSessionImpl;
import appinfo.AppInfoSource;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import session.SessionApi;
import signing.RequestAuthenticator;
import app.lifecycle.state.ForegroundObserver;
import app.lifecycle.state.ForegroundRegistrar;
import app.config.AppConfig;
import app.logging.DebugLoggingStarter;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import com.tallafen.visitor.model.HeartbeatService;
import com.tallafen.visitor.model.HeartbeatServiceInjector;
import com.tallafen.visitor.model.HeartbeatService_MembersInjector;
import com.tallafen.visitor.push.service.firebase.PushNotificationsService;
import com.tallafen.visitor.push.service.firebase.PushNotificationsServiceInjection;
import com.tallafen.visitor.push.service.firebase.PushNotificationsServiceInjector;
import firebase.components.PushModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import signing.BouncyCastleProviderInstaller;
import app.pusher.PusherImpl;
import app.pusher.PusherWatcher;
import app.pusher.api.LegacySupport;
import app.pusher.api.Pusher;
import app.user.User;
import app.visitor.pusher.PusherChannelFlow;
import app.visitor.pusher.VisitorPusherChannel;
import com.microsoft.appcenter.crashes.Crashes;
import coroutines.dispatchers.Dispatchers;
import coroutines.dispatchers.DispatchersProvider;
import crash.CrashReporter;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.inmate5.InmateStore;
import app.nav.screen.NavEventDispatcher;
import presenter.factory.InmateNetwork;
import heartbeat.HeartbeatRepository;
import mivatia.usecases.DownloadMivatia;

/**
 * The application's component, written out by hand: it builds the App's startup tasks and
 * WorkManager configuration, and hands the Hilt activity managers an activity component that
 * implements the injectors the activity bases cast to.
 */
public final class AppComponent implements AppInjector, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    private final Context context;
    private final AppStatesImpl appStates = new AppStatesImpl();
    private final RouterHolder<ResultRouter> routerHolder = RouterHolder.Factory.create(new ResultRouter());
    private final Gson gson = new Gson();
    private Retrofit retrofit;
    private Api api;
    private AuthHolder authHolder;
    private PusherHolder pusherHolder;
    private CallRepository callRepository;
    private NetworkConfiguration configuration;
    private CoreCookieHelper cookieHelper;
    private Pusher pusher;
    private AppDatabase database;
    private NavEventDispatcher navEvents;
    private SharedPreferences.OnSharedPreferenceChangeListener authListener;
    private final Dispatchers dispatchers = new DispatchersProvider().createDispatchers();

    private AppComponent(ApplicationContextModule module) {
        this.context = ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule module;

        public Builder module(ApplicationContextModule module) {
            this.module = module;
            return this;
        }

        public AppComponent build() {
            return new AppComponent(module);
        }
    }

    Context context() {
        return context;
    }

    /** The startup tasks App runs once in onCreate. */
    Set<Runnable> startupTasks() {
        Set<Runnable> tasks = new LinkedHashSet<>();
        tasks.add(new DebugLoggingStarter(appConfig()));
        tasks.add(new BouncyCastleProviderInstaller());
        tasks.add(new ForegroundRegistrar(new ForegroundObserver(appStates)));
        tasks.add(new ChannelsConfigurator(NotificationManagerCompat.from(context),
                NotificationFactoriesProvider.INSTANCE.getFactories()));
        tasks.add(new PusherWatcher(dispatchers, pusher(), appStates));
        return tasks;
    }

    /** The app's settings, over the backend's settings. */
    AppConfig appConfig() {
        return new AppConfig(context, networkConfiguration());
    }

    synchronized NetworkConfiguration networkConfiguration() {
        if (configuration == null) {
            configuration = NetworkModule.INSTANCE.provideNetworkConfiguration(context, () -> null);
        }
        return configuration;
    }

    ResultRouter router() {
        return routerHolder.getRouter();
    }

    NavigatorHolder navigatorHolder() {
        return routerHolder.getNavigatorHolder();
    }

    /** The backend client: signed requests, cookies, decoded errors and session renewal. */
    synchronized Api api() {
        if (api == null) {
            NetworkModule network = NetworkModule.INSTANCE;
            networkConfiguration();
            AppInfoSource appInfo = network.provideAppInfoSource(context);
            CoreCookieJar cookieJar = network.provideCookieJar();
            cookieHelper = new CoreCookieHelper(cookieJar, network.provideApiUrlProvider(configuration));
            Gson gson = network.provideGson(new HashSet<>(Arrays.asList(
                    network.provideErrorCauseAdapter(), network.provideChatErrorCauseAdapter())), configuration);
            ResponseDecoder decoder = network.provideResponseDecoder(
                    Collections.<RequestInterceptor>singleton(new DefaultErrorConverter()), gson);
            RequestAuthenticator authenticator = new RequestAuthenticator(appInfo,
                    network.provideRequestSigner(context, configuration));
            Interceptor logger = OkHttpClientFactory.INSTANCE.createDebugLogger(configuration);
            OkHttpClient sessionClient = OkHttpClientFactory.INSTANCE.buildClientWithErrorInterceptor(
                    clientBuilder(configuration, cookieHelper, authenticator), appInfo, logger,
                    new ResponseDecodingInterceptor(decoder));
            SessionApi sessionApi = network.provideSessionApi(
                    network.provideRetrofit(retrofitBuilder(configuration, gson), sessionClient));
            AppSessionImpl appSession = new AppSessionImpl(Collections::emptySet, Collections::emptySet);
            OkHttpClient client = OkHttpClientFactory.INSTANCE.buildClient(
                    clientBuilder(configuration, cookieHelper, authenticator), appInfo, logger,
                    network.provideSessionUpdateInterceptorFactory(configuration, cookieJar, sessionApi,
                            appSession, cookieHelper, decoder));
            retrofit = network.provideRetrofit(retrofitBuilder(configuration, gson), client);
            api = network.provideTallafenApi(retrofit);
        }
        return api;
    }

    private OkHttpClient.Builder clientBuilder(NetworkConfiguration configuration, CoreCookieHelper cookieHelper,
                                               RequestAuthenticator authenticator) {
        return OkHttpClientFactory.INSTANCE.addInterceptors(
                OkHttpClientFactory.INSTANCE.configureTimeouts(configuration),
                new RequestAuthInterceptor(cookieHelper, authenticator),
                new CookieInterceptor(cookieHelper));
    }

    private Retrofit.Builder retrofitBuilder(NetworkConfiguration configuration, Gson gson) {
        NetworkModule network = NetworkModule.INSTANCE;
        return network.provideRetrofitBuilder(configuration.getBaseUrl(), network.provideConverterFactory(gson),
                network.provideRxJava3CallAdapterFactory(), network.provideRxJava2CallAdapterFactory());
    }

    /** The events of the signed-in visitor's realtime channel, while the app is in the foreground. */
    synchronized Pusher pusher() {
        if (pusher == null) {
            VisitorPusherChannel.Factory factory = visitorId -> {
                api();
                return new VisitorPusherChannel(visitorId, dispatchers, cookieHelper, configuration.getBaseUrl(),
                        configuration, gson);
            };
            pusher = new PusherImpl(legacySupport(), appStates, new PusherChannelFlow(factory, dispatchers),
                    crashReporter());
        }
        return pusher;
    }

    private CrashReporter crashReporter() {
        return (message, exception) -> Crashes.trackError(exception, Collections.singletonMap("message", message), null);
    }

    /** The signed-in visitor's id, following sign-in and sign-out as they change the auth holder. */
    private LegacySupport legacySupport() {
        MutableStateFlow<String> userId = StateFlowKt.MutableStateFlow(currentUserId());
        authListener = (preferences, key) -> userId.setValue(currentUserId());
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(authListener);
        return () -> userId;
    }

    private String currentUserId() {
        User user = authHolder().getUser();
        return user == null ? null : user.getId();
    }

    synchronized AuthHolder authHolder() {
        if (authHolder == null) {
            authHolder = new AuthHolder(context, gson);
        }
        return authHolder;
    }

    SignUpApi signUpApi() {
        api();
        return retrofit.create(SignUpApi.class);
    }

    AuthInteractor authInteractor() {
        return new AuthInteractor(authHolder(), signUpApi());
    }

    synchronized PusherHolder pusherHolder() {
        if (pusherHolder == null) {
            pusherHolder = new PusherHolder();
        }
        return pusherHolder;
    }

    /** Answers, declines and watches incoming calls through the backend. */
    CallManager callManager() {
        return new CallManager(pusherHolder(), callRepository());
    }

    /** The calls at the backend, and the time left on the current one. */
    synchronized CallRepository callRepository() {
        if (callRepository == null) {
            callRepository = new CallRepository(new CallRemoteDataSource(api()), new CallInMemoryDataSource());
        }
        return callRepository;
    }

    /** The app's Room database, from DatabaseModule; its DAOs come from this one instance. */
    synchronized AppDatabase database() {
        if (database == null) {
            database = DatabaseModule.INSTANCE.provideDatabase(context, DatabaseModule.INSTANCE.provideGson());
        }
        return database;
    }

    /** Downloads the visitor's inmates into the database, with the heartbeat's states and balances. */
    DownloadMivatia downloadMivatia() {
        return new DownloadMivatia(dispatchers, authHolder(), api(), database().inmateDao(), new HeartbeatRepository(api()));
    }

    /** Asks the backend for the inmates' current availability. */
    InmateNetwork inmateNetwork() {
        api();
        return retrofit.create(InmateNetwork.class);
    }

    /** The navigation events that screens send to the home screen. */
    synchronized NavEventDispatcher navEvents() {
        if (navEvents == null) {
            navEvents = new NavEventDispatcher();
        }
        return navEvents;
    }

    Dispatchers dispatchers() {
        return dispatchers;
    }

    Gson gson() {
        return gson;
    }

    /** The stored inmates, for the home screen and the screens that list or update them. */
    InmateStore inmateStore() {
        return new InmateStore(database().inmateDao(), authHolder(), downloadMivatia());
    }

    Configuration workConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void inject(App app) {
        AppFieldInjector.setRunnables(app, startupTasks());
        AppFieldInjector.setWorkConfiguration(app, workConfiguration());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent();
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceGraph();
            }
        };
    }

    /**
     * Injects the app's services: the push service gets the push module's consumers, adapters and
     * emitter; the heartbeat service gets the API.
     */
    final class ServiceGraph implements ServiceComponent, GeneratedComponent, PushNotificationsServiceInjector,
            HeartbeatServiceInjector {
        @Override
        public void injectHeartbeatService(HeartbeatService service) {
            HeartbeatService_MembersInjector.injectDependency(service, api());
        }

        @Override
        public void injectService(PushNotificationsService service) {
            PushModule push = PushModule.INSTANCE;
            CrashReporter crashReporter = crashReporter();
            PushNotificationsServiceInjection.setTopics(service, () -> push.provideMessagingTopics(context));
            PushNotificationsServiceInjection.setMessageHandler(service,
                    push.providePushFactory(() -> push.providePushAdapters(gson, crashReporter), crashReporter));
            PushNotificationsServiceInjection.setTokenStore(service,
                    push.providePushEmitter(push::provideDataConsumers));
        }
    }

    /** Lives as long as the activity across configuration changes. */
    final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint {
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityGraph(AppComponent.this, activity);
                }
            };
        }
    }
}
