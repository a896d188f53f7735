/*
 * Every shared object comes from a getter. The synchronized getters build their object on the
 * first call and cache it in a field, and the others return a new instance each time over those
 * cached parts. api() is the hub of the network stack: besides the Api it fills retrofit,
 * decodingRetrofit, cookieHelper and apiGson, so each getter that reads one of those fields calls
 * api() first. inject(App) gives the App its startup tasks and WorkManager configuration.
 * Activities are reached through RetainedComponent, which builds an ActivityGraph, and services
 * through ServiceGraph.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.tallafen.visitor.App;
import com.tallafen.visitor.model.UploadWorker;
import com.tallafen.visitor.network.deserializer.MessageDeserializer;
import api.AccountApi;
import app.message.RoomMessagePersistence;
import app.messaging2.MessagePersistence;
import app.chat.ChatMessageDeserializer;
import app.chat.Message;
import typeadapter.TypeAdapterEntry;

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
import app.notification6.NotificationCleaner;
import app.notification6.NotificationFactoriesProvider;
import app.navigation.screens.ResultRouter;
import auth.AuthHolder;
import app.navigation3.NavigatorHolder;
import app.navigation3.RouterHolder;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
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
import com.tallafen.visitor.model.IncomingCallService;
import com.tallafen.visitor.model.IncomingCallServiceInjection;
import com.tallafen.visitor.model.IncomingCallServiceInjector;
import com.tallafen.visitor.ui.activity.SplashActivity;
import api.AccountApi;
import app.alert.AlertSound;
import app.call6.CallIntentProvider;
import app.call6.CallNotificationBuilder;
import app.call6.CallNotificationResources;
import app.calls2.RingingCallReporter;
import app.inmate4.InmateAccountApi;
import app.legacy.IncomingCallHandler;
import app.legacy.UserLegacyProvider;
import app.notification2.NotificationStore;
import app.notification3.NotificationChannelIds;
import app.settings.EffectSettings;
import app.visitor.call.DefaultVisitorCallReporter;
import app.visitor.call.VisitorCallApiFactory;
import app.visitor.pusher.PusherChannel;
import call.notification.CallNotifier;
import data.repository.MessageRepository;
import inmate.DraraLixSender;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import notifications.NotificationsManager;
import com.tallafen.visitor.push.service.firebase.PushNotificationsService;
import com.tallafen.visitor.push.service.firebase.PushNotificationsServiceInjection;
import com.tallafen.visitor.push.service.firebase.PushNotificationsServiceInjector;
import firebase.components.PushModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.ActivityRetainedLifecycle;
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
import inject.provider.TermsApiProvider;
import inject.provider.TermsService;
import inject.provider.TermsServiceImpl;
import coroutines.dispatchers.DispatchersProvider;
import crash.CrashReporter;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.braze.BrazeInitializer;
import app.braze.BrazeResources;
import app.call6.CallIntentProvider;
import app.call6.CallNotificationBuilder;
import app.call6.CallNotificationResources;
import app.chat.push.ChatPushConsumer;
import app.deeplink.DeepLinkBuilder;
import app.funds.balance.BalancePushConsumer;
import app.inmate.notify.InmateNotifier;
import app.inmate.notify.InmateValueNotifier;
import app.legacy.NotificationSettingsLegacySupportImpl;
import app.media3.NotificationSettings;
import app.messages.BadgeUpdater;
import app.messages.MessageIdsValidator;
import app.messages.MessageSender;
import app.notification2.NotificationStore;
import app.notification3.NotificationChannelIds;
import app.notification3.NotificationChannelNames;
import app.notification4.ChatNotificationsImpl;
import app.notification4.ChatPendingIntentFactory;
import app.notification4.ReplyNotificationActions;
import app.notification5.InmateNotificationsImpl;
import app.notifications2.NotificationRepository;
import app.push.bridge.PushMessageListener;
import app.push.bridge.PushTokenListener;
import app.inmate3.InmateOnlineEventHandler;
import app.legacy.InmateOnlineStatusSetter;
import inmate.push.InmatePushConsumer;
import push.SchedulePushConsumer;
import mivatia.usecases.SetInmateStatusAsOnline;
import com.tallafen.visitor.model.notifications.NotificationRemover;
import model.photo.Settings;
import notifications.manager.NotificationInteractor;
import timber.log.Timber;
import balance.BalanceStore;
import com.tallafen.visitor.notification.domain.receiver.ChatNotificationBroadcastReceiver;
import com.tallafen.visitor.notification.domain.receiver.ChatNotificationReceiverInjection;
import com.tallafen.visitor.notification.domain.receiver.ChatNotificationReceiverInjector;
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiver;
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiverInjection;
import com.tallafen.visitor.notification.domain.receiver.NotificationDismissReceiverInjector;
import com.tallafen.visitor.ui.activity.SplashActivity;
import deeplink.DeeplinkHandler;
import notification.NotificationDeserializer;
import notification.ScheduleNotificationsImpl;
import app.chat.NotificationContent;
import com.google.gson.GsonBuilder;
import notifications.NotificationManagerProvider;
import notifications.NotificationsManager;
import visitor.notification.NotificationChannelChecker;
import visitor.notification.NotificationLegacyActions;
import visitor.notification.NotificationPendingIntents;
import visitor.notification.NotificationServiceImpl;
import androidx.lifecycle.SavedStateHandle;
import api.AccountApi;
import api.CardApi;
import api.FundsApi;
import app.conversation2.CreditBalanceUpdater;
import app.funds.ChooseFundsViewModel;
import com.tallafen.visitor.ui.fragment.conversations.media.record.CaptureMediaMessageViewModel;
import app.funds.FundsStateMapper;
import app.funds.StringProvider;
import app.inmate.repo.NotificationCacheWriter;
import app.inmate5.InmateRepository;
import app.payment.usecases.DefinePaymentGateway;
import app.payment.usecases.DownloadCards;
import app.payment.usecases.DownloadHandlingFee;
import app.payment.usecases.GetPaynearmeScript;
import app.payment.usecases.PaymentDependencies;
import app.payment.usecases.ProcessPayment;
import app.payment2.PaymentGateway;
import facility.FacilityRepository;
import app.inmate5.InmateStore;
import app.nav.screen.NavEventDispatcher;
import presenter.factory.InmateNetwork;
import heartbeat.HeartbeatRepository;
import api.session.SessionUpdateInterceptor;
import app.call3.CallModel;
import app.calls.CallDtoMapper;
import app.heartbeat3.HeartbeatApi;
import app.heartbeat3.HeartbeatApiFactory;
import app.heartbeat3.HeartbeatRepositoryImpl;
import calls.runtime.IncomingCallObserverTask;
import data.connection.ConnectionManager;
import java.math.BigDecimal;
import mivatia.usecases.RetrieveInmateByVisitor;
import network.purchase.PurchaseApi;
import network.purchase.PurchaseNetworkDataSource;
import payment.state.PaymentStateStore;
import visitor.facility.usecase.GetFacilityDetailsUseCase;
import mivatia.usecases.DownloadMivatia;

/**
 * The application's component, written out by hand: it builds the App's startup tasks and
 * WorkManager configuration, and hands the Hilt activity managers an activity component that
 * implements the injectors the activity bases cast to.
 */
public final class AppComponent implements AppInjector, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, NotificationDismissReceiverInjector,
        ChatNotificationReceiverInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * The application context from the module. Everything built without a screen context is built
     * over it.
     */
    private final Context context;
    /**
     * One foreground state, shared by the foreground registrar, the pusher watcher, the pusher and
     * the heartbeat repository, so all of them read the same value.
     */
    private final AppStatesImpl appStates = new AppStatesImpl();
    /**
     * router() and navigatorHolder() both read this one holder, so presenters that are given
     * router() and the activities' base class work with the same pair.
     */
    private final RouterHolder<ResultRouter> routerHolder = RouterHolder.Factory.create(new ResultRouter());
    /**
     * The sign-up and incoming-call flows each have their own FlowRouter holder, apart from the
     * main router and apart from each other.
     */
    private final RouterHolder<navigation.FlowRouter> signUpFlow = RouterHolder.Factory.create(new navigation.FlowRouter());
    private final RouterHolder<navigation.FlowRouter> callFlow = RouterHolder.Factory.create(new navigation.FlowRouter());
    /**
     * Built once by registrationInteractor and then reused, while the interactor around it is new
     * on every call.
     */
    private feature.registration.RegistrationRepository registrationRepository;
    /**
     * A plain Gson used by the auth holder, the push adapters and the notification cache writer.
     * apiGson is the one with the backend's type adapters.
     */
    private final Gson gson = new Gson();
    /** The backend's Gson, with the app's type adapters; the realtime channel reads its payloads with it too. */
    private Gson apiGson;
    /**
     * Null until api() runs. Each getter that creates a service from it calls api() first.
     */
    private Retrofit retrofit;
    /**
     * Also set only by api(). The heartbeat, terms, purchase and refund services are created from
     * it.
     */
    private Retrofit decodingRetrofit;
    private Api api;
    private AuthHolder authHolder;
    private PusherHolder pusherHolder;
    /**
     * Cached so that every CallManager and CallUsecases built here share one
     * CallInMemoryDataSource.
     */
    private CallRepository callRepository;
    private NetworkConfiguration configuration;
    /**
     * Set inside api() and shared by the clients' auth and cookie interceptors, the pusher channel
     * and cookieHelper().
     */
    private CoreCookieHelper cookieHelper;
    private Pusher pusher;
    /**
     * Set by pusher() together with pusher. pusherHolder reads this field after calling pusher().
     */
    private PusherChannel pusherChannel;
    private IncomingCallHandler incomingCallHandler;
    private AppDatabase database;
    private NotificationStore notificationStore;
    /**
     * Filled as a side effect of notificationStore(), not by a getter of its own, and null until
     * that method has run.
     */
    private NotificationChannelChecker notificationSettings;
    private HeartbeatRepository heartbeatRepository;
    private ConnectionManager connectionManager;
    private IncomingCallObserverTask incomingCallObserverTask;
    /**
     * Shared by every add-funds view model. The conversation view model builds a separate gateway.
     */
    private PaymentGateway paymentGateway;
    private app.navigation.screens.AppNavigator appNavigator;
    private app.payment3.PaymentRepository paymentRepository;
    /**
     * Held here so every caller of savedCards() gets the same subject.
     */
    private io.reactivex.subjects.BehaviorSubject<java.util.List<app.chat.Card>> savedCards;
    private app.navigation.screens.ScreenEventBus screenEventBus;
    private NavEventDispatcher navEvents;
    /**
     * SharedPreferences keeps registered listeners only weakly, so this field holds the listener
     * for as long as the component lives.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener authListener;
    /**
     * One set of coroutine dispatchers, created with the component and handed to everything here
     * that takes dispatchers.
     */
    private final Dispatchers dispatchers = new DispatchersProvider().createDispatchers();

    /**
     * Private, so instances come only from Builder. The context is read from the module once,
     * here.
     */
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

        /**
         * The module must be set before build, because the constructor reads the context from it.
         */
        public AppComponent build() {
            return new AppComponent(module);
        }
    }

    Context context() {
        return context;
    }

    /** The startup tasks App runs once in onCreate. */
    Set<Runnable> startupTasks() {
        // A LinkedHashSet keeps insertion order, so iterating it yields the logging starter first
        // and the incoming call observer last.
        Set<Runnable> tasks = new LinkedHashSet<>();
        tasks.add(new DebugLoggingStarter(appConfig()));
        tasks.add(new BouncyCastleProviderInstaller());
        tasks.add(new ForegroundRegistrar(new ForegroundObserver(appStates)));
        tasks.add(new ChannelsConfigurator(NotificationManagerCompat.from(context),
                NotificationFactoriesProvider.INSTANCE.getFactories(context)));
        // Called for its side effect: it fills notificationSettings, which the next task reads.
        // Without this call, BrazeInitializer would receive null on a first run.
        notificationStore();
        tasks.add(new BrazeInitializer(context, appConfig(), new BrazeResources(context), new DeeplinkHandler(context),
                notificationSettings));
        // pusher() builds the pusher and its channel the first time. The watcher gets the same
        // appStates instance as the pusher.
        tasks.add(new PusherWatcher(dispatchers, pusher(), appStates));
        // The pusher holder and the observer task are Runnables themselves. Both are cached, so
        // these tasks are the same instances that other getters hand out.
        tasks.add(pusherHolder());
        tasks.add(incomingCallObserverTask());
        return tasks;
    }

    /**
     * The heartbeat: the visitor's state at the backend (inmates' states and balances, calls, unread
     * messages), asked for periodically while someone watches it.
     */
    synchronized ConnectionManager connectionManager() {
        if (connectionManager == null) {
            // The backend client is built at the first heartbeat, not at the app's start.
            HeartbeatApi heartbeatApi = (ctx, continuation) -> {
                api();
                return HeartbeatApiFactory.INSTANCE.createHeartbeatApi(decodingRetrofit).heartbeat(ctx, continuation);
            };
            // The mapper copies each DTO into a CallModel with BigDecimal.ZERO in the fifth
            // argument. Boolean.TRUE.equals turns a null extensionPossible into false, so null and
            // FALSE both give false and only TRUE gives true.
            CallDtoMapper mapper = new CallDtoMapper(dto -> new CallModel(dto.getId(), dto.getCreated(),
                    dto.getProtocol(), dto.getInmateId(), BigDecimal.ZERO, dto.getConnected(), dto.getDisconnected(),
                    dto.getPubid(), dto.getInmateName(), dto.getAccountType(),
                    Boolean.TRUE.equals(dto.getExtensionPossible())));
            // Built over the same appStates, network configuration and dispatchers as the rest of
            // the component.
            connectionManager = new app.heartbeat2.HeartbeatRepository(appStates, new HeartbeatRepositoryImpl(
                    heartbeatApi, networkConfiguration(), dispatchers),
                    mapper);
        }
        return connectionManager;
    }

    /** Hands each call that the heartbeat or the channel reports to the incoming call handler. */
    synchronized IncomingCallObserverTask incomingCallObserverTask() {
        if (incomingCallObserverTask == null) {
            // Uses the cached pusher, connection manager and incoming call handler, so
            // startupTasks and pushListeners register this same observer.
            incomingCallObserverTask = new IncomingCallObserverTask(pusher(), connectionManager(), dispatchers,
                    incomingCallHandler());
        }
        return incomingCallObserverTask;
    }

    /** The app's settings, over the backend's settings. */
    AppConfig appConfig() {
        // A new AppConfig on each call, over the one cached NetworkConfiguration.
        return new AppConfig(context, networkConfiguration());
    }

    synchronized NetworkConfiguration networkConfiguration() {
        if (configuration == null) {
            // The token is read through a lambda, so each read asks authHolder() at that moment
            // and sees a token saved after sign-in. The auth holder is built at the first read,
            // not here.
            configuration = NetworkModule.INSTANCE.provideNetworkConfiguration(context, () -> authHolder().getToken());
        }
        return configuration;
    }

    ResultRouter router() {
        // Reads the router from the same holder whose navigator side every activity's base class
        // receives.
        return routerHolder.getRouter();
    }

    NavigatorHolder navigatorHolder() {
        return routerHolder.getNavigatorHolder();
    }

    /** The sign-up flow's screens: their router and the holder that the flow fragment sets its navigator on. */
    RouterHolder<navigation.FlowRouter> signUpFlow() {
        return signUpFlow;
    }

    /** The incoming-call flow's screens: their router and the holder that the flow fragment sets its navigator on. */
    RouterHolder<navigation.FlowRouter> callFlow() {
        return callFlow;
    }

    /** Builds and sends the sign-up request; the photos taken in the flow are kept until then. */
    synchronized feature.registration.RegistrationInteractor registrationInteractor() {
        if (registrationRepository == null) {
            registrationRepository = new feature.registration.RegistrationRepository(signUpApi());
        }
        // The interactor, its ImageOptimizer and its token fetcher are new on each call; only the
        // repository is kept.
        return new feature.registration.RegistrationInteractor(registrationRepository,
                new app.image.ImageOptimizer(context, dispatchers, context.getContentResolver()), pushToken());
    }

    /** The device's push token, read through Firebase when a request needs it. */
    private app.push.bridge.TokenFetcher pushToken() {
        return new app.push.bridge.TokenFetcher() {
            @Override
            public Object fetchToken(kotlin.coroutines.Continuation<? super String> continuation) {
                // Each fetch builds a new PushTokenImpl, which caches the token in the push
                // preferences file and reads it through FirebaseMessaging's instance.
                return new firebase.components.PushTokenImpl(java.util.Collections::emptySet,
                        new app.di.module.TokenCache(context.getSharedPreferences("push", Context.MODE_PRIVATE)),
                        com.google.firebase.messaging.FirebaseMessaging.getInstance()).fetchToken(continuation);
            }
        };
    }

    /** The backend client: signed requests, cookies, decoded errors and session renewal. */
    synchronized Api api() {
        if (api == null) {
            NetworkModule network = NetworkModule.INSTANCE;
            // Fills the configuration field. The lines below read that field directly, so this
            // call has to come first.
            networkConfiguration();
            AppInfoSource appInfo = network.provideAppInfoSource(context);
            CoreCookieJar cookieJar = network.provideCookieJar();
            // Kept in a field because pusher(), cookieHelper() and all three clients read this one
            // helper.
            cookieHelper = new CoreCookieHelper(cookieJar, network.provideApiUrlProvider(configuration));
            // The backend's Gson. A LocalDateTime with a space between date and time has the space
            // turned into T before parsing, and both message classes get their own deserializers.
            Gson gson = network.provideGson(new HashSet<>(Arrays.asList(
                    network.provideErrorCauseAdapter(), network.provideChatErrorCauseAdapter(),
                    network.provideLocalDateTimeAdapter(),
                    new TypeAdapterEntry(kotlinx.datetime.LocalDateTime.class,
                            (JsonDeserializer<kotlinx.datetime.LocalDateTime>) (json, type, c) -> new kotlinx.datetime.LocalDateTime(
                                    java.time.LocalDateTime.parse(json.getAsString().replace(' ', 'T')))),
                    new TypeAdapterEntry(Message.class, new ChatMessageDeserializer()),
                    new TypeAdapterEntry(app.message.Message.class, new MessageDeserializer()))), configuration);
            apiGson = gson;
            // A single decoder, applying DefaultErrorConverter, is shared by the session client,
            // the session updates and the decoding client.
            ResponseDecoder decoder = network.provideResponseDecoder(
                    Collections.<RequestInterceptor>singleton(new DefaultErrorConverter()), gson);
            RequestAuthenticator authenticator = new RequestAuthenticator(appInfo,
                    network.provideRequestSigner(context, configuration));
            Interceptor logger = OkHttpClientFactory.INSTANCE.createDebugLogger(configuration);
            // A client for the session API alone. It decodes responses but has no session-update
            // interceptor, unlike the main and decoding clients.
            OkHttpClient sessionClient = OkHttpClientFactory.INSTANCE.buildClientWithErrorInterceptor(
                    clientBuilder(configuration, cookieHelper, authenticator), appInfo, logger,
                    new ResponseDecodingInterceptor(decoder));
            SessionApi sessionApi = network.provideSessionApi(
                    network.provideRetrofit(retrofitBuilder(configuration, gson), sessionClient));
            // The cleanup set is given as a supplier, so notificationStore() is not called while
            // api() builds the clients, only when that supplier is read.
            AppSessionImpl appSession = new AppSessionImpl(Collections::emptySet,
                    () -> Collections.singleton(new NotificationCleaner(notificationStore())));
            // Session updates share the cookie jar, cookie helper and decoder with the clients,
            // and reach the backend through sessionApi.
            SessionUpdateInterceptor.SessionUpdateInterceptorFactory sessionUpdates =
                    network.provideSessionUpdateInterceptorFactory(configuration, cookieJar, sessionApi,
                            appSession, cookieHelper, decoder);
            // The main client has the session-update interceptor but no decoding interceptor.
            // retrofit and the Api are built over it.
            OkHttpClient client = OkHttpClientFactory.INSTANCE.buildClient(
                    clientBuilder(configuration, cookieHelper, authenticator), appInfo, logger, sessionUpdates);
            retrofit = network.provideRetrofit(retrofitBuilder(configuration, gson), client);
            // All the fields are filled inside this one synchronized call, so a caller on another
            // thread that goes through api() waits until decodingRetrofit is set as well.
            api = network.provideTallafenApi(retrofit);
            // The services that read the body alone get it out of the envelope, and the backend's errors thrown.
            decodingRetrofit = network.provideRetrofit(retrofitBuilder(configuration, gson),
                    OkHttpClientFactory.INSTANCE.buildClientWithErrors(clientBuilder(configuration, cookieHelper,
                            authenticator), appInfo, logger, new ResponseDecodingInterceptor(decoder), sessionUpdates));
        }
        return api;
    }

    /**
     * Returns a new builder on each call, so each of the three clients gets its own interceptor
     * instances over the same cookie helper and authenticator.
     */
    private OkHttpClient.Builder clientBuilder(NetworkConfiguration configuration, CoreCookieHelper cookieHelper,
                                               RequestAuthenticator authenticator) {
        return OkHttpClientFactory.INSTANCE.addInterceptors(
                OkHttpClientFactory.INSTANCE.configureTimeouts(configuration),
                new RequestAuthInterceptor(cookieHelper, authenticator),
                new CookieInterceptor(cookieHelper));
    }

    /**
     * Each Retrofit takes the base URL from the configuration, the given Gson, and both RxJava 3
     * and RxJava 2 call adapters, so its services may return either kind of type.
     */
    private Retrofit.Builder retrofitBuilder(NetworkConfiguration configuration, Gson gson) {
        NetworkModule network = NetworkModule.INSTANCE;
        return network.provideRetrofitBuilder(configuration.getBaseUrl(), network.provideConverterFactory(gson),
                network.provideRxJava3CallAdapterFactory(), network.provideRxJava2CallAdapterFactory());
    }

    /** The events of the signed-in visitor's realtime channel, while the app is in the foreground. */
    synchronized Pusher pusher() {
        if (pusher == null) {
            // The factory runs once per visitor id. It calls api() so that cookieHelper and
            // apiGson are set before the channel reads them.
            VisitorPusherChannel.Factory factory = visitorId -> {
                api();
                return new VisitorPusherChannel(visitorId, dispatchers, cookieHelper, configuration.getBaseUrl(),
                        configuration, apiGson);
            };
            // Stored in a field so that pusherHolder hands out the same channel.
            pusherChannel = new PusherChannelFlow(factory, dispatchers);
            // legacySupport registers the auth listener here, inside the null check, so the
            // registration happens once, with the first pusher.
            pusher = new PusherImpl(legacySupport(), appStates, pusherChannel, crashReporter());
        }
        return pusher;
    }

    private CrashReporter crashReporter() {
        // Each error goes to Crashes.trackError with the message as its one property and no
        // attachments.
        return (message, exception) -> Crashes.trackError(exception, Collections.singletonMap("message", message), null);
    }

    /** The signed-in visitor's id, following sign-in and sign-out as they change the auth holder. */
    private LegacySupport legacySupport() {
        // The flow starts at the current id, and any change in the auth preferences file sets it
        // again. A StateFlow drops a value equal to its current one, so only a real change of user
        // is emitted.
        MutableStateFlow<String> userId = StateFlowKt.MutableStateFlow(currentUserId());
        authListener = (preferences, key) -> userId.setValue(currentUserId());
        context.getSharedPreferences("auth", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(authListener);
        return () -> userId;
    }

    private String currentUserId() {
        User user = authHolder().getUser();
        // A holder with no user gives a null id, which is the flow's value while signed out.
        return user == null ? null : user.getId();
    }

    synchronized AuthHolder authHolder() {
        if (authHolder == null) {
            // Built with the plain gson, not the backend's.
            authHolder = new AuthHolder(context, gson);
        }
        return authHolder;
    }

    SignUpApi signUpApi() {
        api();
        // Each call makes a new service from retrofit, after api() has set it.
        return retrofit.create(SignUpApi.class);
    }

    AccountApi accountApi() {
        api();
        return retrofit.create(AccountApi.class);
    }

    /** The conversation's messages in the Room database. */
    MessagePersistence messagePersistence() {
        // A new persistence on each call, over the cached database's message DAO.
        return new RoomMessagePersistence(database().messageDao());
    }

    AuthInteractor authInteractor() {
        // New on each call, over the cached auth holder and a new sign-up service.
        return new AuthInteractor(authHolder(), signUpApi());
    }

    synchronized PusherHolder pusherHolder() {
        if (pusherHolder == null) {
            pusherHolder = new PusherHolder();
            // pusher() must run before the setters, because it is what fills pusherChannel.
            pusher();
            pusherHolder.setChannel(pusherChannel);
            pusherHolder.setPusher(pusher);
        }
        return pusherHolder;
    }

    /** Starts the ringing service for each new call that the heartbeat or the channel reports. */
    synchronized IncomingCallHandler incomingCallHandler() {
        if (incomingCallHandler == null) {
            incomingCallHandler = new IncomingCallHandler(context);
        }
        return incomingCallHandler;
    }

    /** The signed-in user as the older code reads it, from the auth holder and the database. */
    UserLegacyProvider userLegacyProvider() {
        // This session has empty sets on both sides, unlike the one built inside api().
        return new UserLegacyProvider(new AppSessionImpl(Collections::emptySet, Collections::emptySet),
                authHolder(), database().configDao());
    }

    /** Answers, declines and watches incoming calls through the backend. */
    CallManager callManager() {
        // New on each call, over the cached pusher holder and call repository.
        return new CallManager(pusherHolder(), callRepository());
    }

    /** The calls at the backend, and the time left on the current one. */
    synchronized CallRepository callRepository() {
        if (callRepository == null) {
            // Holds the one in-memory source that every CallManager and set of call use cases
            // shares.
            callRepository = new CallRepository(new CallRemoteDataSource(api()), new CallInMemoryDataSource());
        }
        return callRepository;
    }

    /** The Twilio call screen's view model: the call use cases over the backend, its room on this context. */
    public com.tallafen.visitor.ui.fragment.calls.twilio.TwilioVideoCallViewModel twilioVideoCallViewModel(Context screen) {
        // The room controller and status formatter use the screen context passed on each call.
        // Everything else comes from cached parts.
        return new com.tallafen.visitor.ui.fragment.calls.twilio.TwilioVideoCallViewModel(new app.video.RoomController(screen),
                new app.call.ui2.CallStatusFormatter(new app.call.ui2.CallResourcesInjector(screen)), dispatchers,
                pusherHolder(), callUsecases());
    }

    /** The call use cases over the backend: the account's balance, the facility, finishing, check-ins, the call's time. */
    private app.calls.usecases.CallUsecases callUsecases() {
        // Called for its side effect, so retrofit is set before the payment service below is
        // created.
        api();
        CallRepository calls = callRepository();
        // One repository per call, shared by the account use case and the recharge-state use case
        // of that CallUsecases.
        data.remote.payment.CaldaDorRepository caldaDor = new data.remote.payment.CaldaDorRepository(
                new data.remote.payment.CaldaDorRemoteSource(retrofit.create(presenter.factory.PaymentApi.class)));
        return new app.calls.usecases.CallUsecases(
                        new app.calls.usecases.CaldaDorAccount(dispatchers, caldaDor),
                        new app.facility.usecase.GetFacilityDetails(facilityRepository()),
                        new app.calls.usecases.FinishCall(calls), new app.calls.usecases.GetRechargeState(caldaDor),
                        new app.calls.usecases.ObserveCallTimeStatus(calls), new app.calls.usecases.ReportError(dispatchers, calls),
                        new app.calls.usecases.CallStore(database().callDao()), new app.calls.usecases.StartCheckIn(calls),
                        new app.calls.usecases.TrackCallDuration(dispatchers));
    }

    /**
     * The media-SDK call screen's view model: the call use cases over the backend, the call's media on this
     * context (the blurred or plain camera, the remote media, the connection's quality).
     */
    public com.tallafen.visitor.ui.fragment.calls.lanvozo.LanvoZoCallViewModel lanvoZoCallViewModel(Context screen) {
        // One provider is shared by the controller, the preview pipeline and every local pipeline
        // the factory builds.
        blur.AecProcessorProvider aec = new blur.AecProcessorProvider();
        // The local pipeline comes from a factory over settings, so a new one can be built for
        // each settings value, while the preview pipeline is built once here.
        app.call2.VideoCallController media = new app.call2.VideoCallController(screen, aec,
                settings -> new blur.LocalBlurPipeline(settings, screen, aec), new blur.PreviewBlurPipeline(screen, aec),
                new app.network.ConnectionQualityMonitor(new app.network.NetworkIconProvider(screen)));
        return new com.tallafen.visitor.ui.fragment.calls.lanvozo.LanvoZoCallViewModel(
                new app.visitor.BrazeVisitorTracker(com.braze.Braze.getInstance(screen)), dispatchers, pusherHolder(),
                new app.call.ui2.CallStatusFormatter(new app.call.ui2.CallResourcesInjector(screen)), callUsecases(),
                new background.BackgroundFactory(screen), media);
    }

    /** The app's Room database, from DatabaseModule; its DAOs come from this one instance. */
    synchronized AppDatabase database() {
        if (database == null) {
            // Built with DatabaseModule's own Gson, not either of the Gson instances held here.
            database = DatabaseModule.INSTANCE.provideDatabase(context, DatabaseModule.INSTANCE.provideGson());
        }
        return database;
    }

    /**
     * Shows and clears the app's notifications (chat, inmate, balance, schedule and call ones); each is
     * also kept in the notification list, and shown only where its channel and setting allow.
     */
    synchronized NotificationStore notificationStore() {
        if (notificationStore == null) {
            // One set of channel ids and one manager feed every kind of notification built below.
            NotificationChannelIds channelIds = new NotificationChannelIds();
            NotificationManagerCompat compat = NotificationManagerProvider.INSTANCE.provideManager(context);
            NotificationsManager manager = new NotificationsManager(compat);
            // Reads the same notification_settings file as settings() and the conversation
            // screen's Settings.
            NotificationSettingsLegacySupportImpl legacy = new NotificationSettingsLegacySupportImpl(
                    new NotificationSettings(context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE)),
                    notificationRepository(), dispatchers);
            // Fills the field that startupTasks passes to BrazeInitializer. Every notification
            // kind below also takes it.
            notificationSettings = new NotificationChannelChecker(legacy, manager, channelIds,
                    new NotificationChannelNames(context));
            // One cache over the legacy settings, shared by all four kinds of notification and the
            // store.
            NotificationLegacyActions cache = new NotificationLegacyActions(legacy);
            NotificationPendingIntents intents = new NotificationPendingIntents(context, DeepLinkBuilder.INSTANCE);
            ChatPendingIntentFactory chatIntents = new ChatPendingIntentFactory(context, intents, DeepLinkBuilder.INSTANCE);
            app.notification4.NotificationResources chatResources = new app.notification4.NotificationResources(context);
            ChatNotificationsImpl chat = new ChatNotificationsImpl(context, channelIds, manager, chatResources, chatIntents,
                    intents, new ReplyNotificationActions(chatIntents, chatResources), notificationSettings, cache);
            InmateNotificationsImpl inmates = new InmateNotificationsImpl(context, channelIds,
                    new app.notification5.NotificationResources(context), manager, intents, notificationSettings, cache);
            ScheduleNotificationsImpl schedule = new ScheduleNotificationsImpl(context, channelIds, manager, intents,
                    new notification.NotificationResources(context), notificationSettings, cache);
            // Call notifications open IncomingCallActivity and get the compat manager through a
            // supplier.
            CallNotificationBuilder calls = new CallNotificationBuilder(context, channelIds,
                    new CallIntentProvider(context, com.tallafen.visitor.ui.activity.IncomingCallActivity.class), new CallNotificationResources(context), manager,
                    () -> compat, notificationSettings);
            // The store combines the call, chat, inmate and schedule notifications with the
            // checker and cache built above.
            notificationStore = new NotificationServiceImpl(calls, chat, inmates, manager, schedule, notificationSettings,
                    cache);
        }
        return notificationStore;
    }

    /** The notification list, its contents read back by their type. */
    NotificationRepository notificationRepository() {
        // A new repository on each call, with a Gson that reads NotificationContent through
        // NotificationDeserializer.
        return new NotificationRepository(database().counterDao(), new GsonBuilder()
                .registerTypeAdapter(NotificationContent.class, new NotificationDeserializer()).create());
    }

    /**
     * The listeners of pushed events: chat messages, inmates online or approved, balance warnings and
     * requests for funds, visit schedule changes, incoming calls.
     */
    Set<PushMessageListener> pushListeners() {
        NotificationStore store = notificationStore();
        // A new set on each call, in a fixed order, over the cached store and observer task. The
        // same observer task is also a startup task.
        return new LinkedHashSet<>(Arrays.asList(
                new ChatPushConsumer(new BadgeUpdater(store), new MessageSender(store), new MessageIdsValidator(),
                        dispatchers),
                new InmatePushConsumer(new InmateOnlineEventHandler(store, new InmateOnlineStatusSetter(
                        new SetInmateStatusAsOnline(database().inmateDao(), dispatchers))),
                        new app.inmate3.InmateNotifier(store)),
                new BalancePushConsumer(new InmateNotifier(store, new BalanceStore()),
                        new InmateValueNotifier(store, crashReporter()), dispatchers),
                new SchedulePushConsumer(store, dispatchers), incomingCallObserverTask()));
    }

    /** No module binds Hilt's flag of the fragments' context, so the set is empty, as Hilt's own graph gives it. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // Returns an empty set, so the library uses its default behaviour for the fragments'
        // context.
        return Collections.emptySet();
    }

    /** The notification switches the visitor sets. */
    Settings settings() {
        // A new Settings on each call, over the same preferences file the notification store
        // reads.
        return new Settings(context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE));
    }

    /** The terms the visitor is to agree to, read and agreed at the backend. */
    TermsService termsService() {
        api();
        // Created from decodingRetrofit, which only api() sets.
        return new TermsServiceImpl(TermsApiProvider.INSTANCE.createTermsApi(decodingRetrofit));
    }

    /** This device's push token is kept and registered for the signed-in visitor at the backend. */
    Set<PushTokenListener> tokenListeners() {
        // One interactor per call of tokenListeners, captured by the single listener that is
        // returned.
        NotificationInteractor manager = new NotificationInteractor(
                settings(),
                new NotificationRemover(notificationRepository(),
                        context.getSystemService(android.app.NotificationManager.class)),
                notificationRepository(), authHolder(), api());
        // Each token is saved at the backend. Success logs a line, and a failure is logged through
        // Timber instead of being thrown.
        return Collections.singleton(token -> manager.saveToken(token)
                .subscribe(info -> Timber.i("Push token registered"), Timber::e));
    }

    @Override
    public void injectReceiver(NotificationDismissReceiver receiver) {
        // The receiver shares the cached notification store with the services and the startup
        // tasks.
        NotificationDismissReceiverInjection.setTracker(receiver, notificationStore());
        NotificationDismissReceiverInjection.setDismissHandler(receiver, dispatchers);
    }

    /** The reply is sent as a new message to the inmate, through the chat's background sending. */
    @Override
    public void injectReceiver(ChatNotificationBroadcastReceiver receiver) {
        // The same WorkManager goes to the media sender and to the legacy support around it.
        androidx.work.WorkManager workManager = app.work.WorkManagerProvider.INSTANCE.getWorkManager(context);
        ChatNotificationReceiverInjection.setNotifier(receiver, new app.messaging.LegacyMessageSender(
                new app.legacy.ChatLegacySupportImpl(new chat.item.MediaMessageSender(
                        new messages.MessageDataFactory(authHolder()), workManager), workManager)));
        ChatNotificationReceiverInjection.setTracker(receiver, notificationStore());
        // The reply actions and the reply handler each get a new pending-intent factory from
        // chatPendingIntents().
        ChatNotificationReceiverInjection.setChatUseCase(receiver, new ReplyNotificationActions(
                chatPendingIntents(), new app.notification4.NotificationResources(context)));
        ChatNotificationReceiverInjection.setReplyHandler(receiver, chatPendingIntents());
        ChatNotificationReceiverInjection.setMessageStore(receiver, dispatchers);
    }

    private ChatPendingIntentFactory chatPendingIntents() {
        return new ChatPendingIntentFactory(context, new NotificationPendingIntents(context, DeepLinkBuilder.INSTANCE),
                DeepLinkBuilder.INSTANCE);
    }

    synchronized HeartbeatRepository heartbeatRepository() {
        if (heartbeatRepository == null) {
            // heartbeat.HeartbeatRepository over the Api. This is a different class from the
            // app.heartbeat2 repository that connectionManager builds.
            heartbeatRepository = new HeartbeatRepository(api());
        }
        return heartbeatRepository;
    }

    private DownloadCards downloadCards(CardApi cardApi, InmateStore inmates) {
        // Each DownloadCards gets a new DefinePaymentGateway over the given inmate store.
        return new DownloadCards(inmates, cardApi, dispatchers, new DefinePaymentGateway(dispatchers, inmates, authHolder()));
    }

    /** The payment holders (the chosen inmate, amount, gateway) that the payment screens share. */
    synchronized PaymentGateway paymentGateway() {
        if (paymentGateway == null) {
            // api() runs first, so retrofit is set. The gateway's card service and DownloadCards
            // are built once with it.
            api();
            CardApi cardApi = retrofit.create(CardApi.class);
            paymentGateway = new PaymentGateway(cardApi, downloadCards(cardApi, inmateStore()));
        }
        return paymentGateway;
    }

    /** The app.navigation screens' navigator, with the result listeners that their screens share. */
    synchronized app.navigation.screens.AppNavigator appNavigator() {
        if (appNavigator == null) {
            appNavigator = new app.navigation.screens.AppNavigator(router());
        }
        return appNavigator;
    }

    /** The visitor's saved cards of either card gateway at the backend, and the gateway they follow. */
    synchronized app.payment3.PaymentRepository paymentRepository() {
        if (paymentRepository == null) {
            api();
            presenter.factory.PaymentApi paymentApi = retrofit.create(presenter.factory.PaymentApi.class);
            // The app's version name and code, together with the platform name, go to the token
            // download.
            appinfo.AppInfo build = NetworkModule.INSTANCE.provideAppInfoSource(context).getAppInfo();
            paymentRepository = new app.payment3.PaymentRepository(paymentApi,
                    new app.payment2.DownloadCards(database().inmateDao(), paymentApi, dispatchers, definePaymentGateway()),
                    new app.payment2.DownloadBraintreeToken(paymentApi,
                            new app.di.AppInfo("android", build.getVersionName(), build.getVersionCode()), dispatchers));
        }
        return paymentRepository;
    }

    app.payment2.DefinePaymentGateway definePaymentGateway() {
        return new app.payment2.DefinePaymentGateway(dispatchers, database().inmateDao(), authHolder());
    }

    /** The last card list loaded, shared by the payment methods and the card management screens. */
    synchronized io.reactivex.subjects.BehaviorSubject<java.util.List<app.chat.Card>> savedCards() {
        if (savedCards == null) {
            // A BehaviorSubject gives each new subscriber the last list, so a screen opened later
            // sees cards that were already loaded.
            savedCards = io.reactivex.subjects.BehaviorSubject.create();
        }
        return savedCards;
    }

    /** The add-funds screen's view model: the backend's fee, card and payment endpoints, the stored mivatia. */
    public ChooseFundsViewModel chooseFundsViewModel(SavedStateHandle handle) {
        // Besides retrofit, this also sets the api field that the FacilityRepository below reads
        // directly.
        api();
        CardApi cardApi = retrofit.create(CardApi.class);
        InmateStore inmates = inmateStore();
        // This card service and DownloadCards are new for this view model. The cached gateway
        // keeps its own.
        DownloadCards cards = downloadCards(cardApi, inmates);
        PaymentGateway gateway = paymentGateway();
        PaymentDependencies usecases = new PaymentDependencies(new DownloadHandlingFee(cardApi),
                new RetrieveInmateByVisitor(database().inmateDao()), cards, new GetPaynearmeScript(dispatchers, cardApi),
                new GetFacilityDetailsUseCase(new FacilityRepository(api)),
                new ProcessPayment(cardApi, new NotificationCacheWriter(database().counterDao(), gson), gateway),
                new CreditBalanceUpdater(dispatchers, inmates));
        StringProvider strings = new StringProvider(context);
        // PaymentStateStore wraps the same gateway that the view model receives.
        return new ChooseFundsViewModel(handle, dispatchers, new FundsStateMapper(strings), gateway,
                new PaymentStateStore(gateway), strings, usecases, pusherHolder(),
                inmates, heartbeatRepository(),
                new PurchaseNetworkDataSource(decodingRetrofit.create(PurchaseApi.class)));
    }

    /** The refunds screen's view model: the refund settings and request over the API, and the visitor's inmates. */
    public refund.ui.RefundsViewModel refundsViewModel() {
        api();
        InmateStore inmates = inmateStore();
        refund.ui.RefundMessageBuilder messages = new refund.ui.RefundMessageBuilder(context);
        // The refund settings and requests go through decodingRetrofit, set by the api() call
        // above.
        return new refund.ui.RefundsViewModel(
                new refund2.RefundsImpl(
                        new app.legacy.RefundsLegacyDataSupportImpl(
                                new mivatia.usecases.ObserveVisitorMivatia(userLegacyProvider(), inmates, dispatchers), inmates),
                        new app.component.RefundNetworkDataSourceImpl(decodingRetrofit.create(app.component.RefundApi.class), dispatchers),
                        messages),
                new refund3.RefundStateMapper(messages));
    }

    /** The transaction history screen's view model: the history over the API, and the visitor's inmates. */
    public app.funds.ui.TransactionsViewModel transactionsViewModel() {
        // Java evaluates arguments left to right: transactionApi() runs api() first, so retrofit
        // is set when the downloader's argument reads it.
        return new app.funds.ui.TransactionsViewModel(
                new app.transaction.TransactionNetworkDataSourceImpl(transactionApi(),
                        NetworkModule.INSTANCE.provideApiUrlProvider(networkConfiguration())),
                inmateStore(),
                new transactions2.TransactionsMapper(new app.funds.ui.TransactionTypeLabels(context)),
                new app.download.DownloaderImpl(app.download.DownloadModule.INSTANCE.createApi(retrofit), dispatchers, context));
    }

    /** The credentials recovery screen's view model: the recovery requests of the visitor's AuthInteractor. */
    public app.teldabex.TeldaBexViewModel teldaBexViewModel() {
        return new app.teldabex.TeldaBexViewModel(new recovery.AccountRecovery(authInteractor()),
                new app.teldabex.TeldaBexViewStateFactory());
    }

    /** The conversation screen's view model: the conversation use cases over the API and the stored messages. */
    public com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel conversationViewModel() {
        // Called first, because the retrofit read further down depends on it.
        Api api = api();
        AuthHolder auth = authHolder();
        app.notifications3.MessageDao messages = database().messageDao();
        app.notifications3.InmateDao inmates = database().inmateDao();
        // Every use case is new, over the message and inmate DAOs, the auth holder and the cached
        // heartbeat repository.
        app.conversation.usecases.ConversationUsecases usecases = new app.conversation.usecases.ConversationUsecases(
                new app.conversation.usecases.DeleteMessages(api, messages),
                new app.conversation.usecases.DownloadNewMessages(api, messages),
                new app.conversation.usecases.DraraLixLoader(api, messages,
                        new app.conversation.usecases.ReadMessagesUseCase(api, heartbeatRepository())),
                new app.facility.usecase.GetFacilityDetails(facilityRepository()),
                new app.conversation.usecases.HiddenMessageSaver(auth, messages),
                new app.conversation.usecases.InmateObserver(dispatchers, inmates),
                new app.conversation.usecases.MessageDependencies(auth, api, messages),
                new app.conversation.usecases.InmateFeedObserver(database().callDao(), notificationRepository(),
                        new app.conversation.usecases.DialogRepository(heartbeatRepository(), messages)),
                new app.notification.NotificationCounter(notificationRepository()),
                new RetrieveInmateByVisitor(inmates),
                new app.conversation.usecases.SaveNewMessage(messages, api),
                new app.conversation.usecases.UnhideMessages(auth, messages),
                new app.conversation.usecases.UpdateInmateCredits(dispatchers, inmates),
                new app.conversation.usecases.MessageStatusUpdater(auth, messages),
                downloadMivatia(),
                new app.conversation2.FindMessageById(dispatchers, messages, api));
        CardApi cardApi = retrofit.create(CardApi.class);
        InmateStore inmateStore = inmateStore();
        // This gateway is built for this view model alone and is not the cached paymentGateway().
        PaymentGateway gateway = new PaymentGateway(cardApi, new DownloadCards(inmateStore, cardApi, dispatchers,
                new DefinePaymentGateway(dispatchers, inmateStore, auth)));
        androidx.work.WorkManager workManager = app.work.WorkManagerProvider.INSTANCE.getWorkManager(context);
        return new com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel(auth,
                heartbeatRepository(), gateway, pusherHolder(),
                new ui.state.RecordButtonController(new ui.state.VoiceHintFormatter(context)),
                new chat.item.MediaMessageSender(new messages.MessageDataFactory(auth), workManager),
                new Settings(context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE)),
                new ui.state.ConversationViewStateMapper(new sendbutton.ChatStatusFactory()),
                usecases, workManager);
    }

    /** The gallery's view model: the conversation's stored media messages, paged in from the backend. */
    public chat.gallery.GalleryViewModel galleryViewModel(SavedStateHandle handle) {
        MessagePersistence messages = messagePersistence();
        AccountApi accountApi = accountApi();
        return new chat.gallery.GalleryViewModel(handle,
                new app.conversation2.InmateMessagesStream(dispatchers, messages),
                new app.conversation2.FetchMessages(accountApi, messages,
                        new app.conversation2.ReadReceiptSender(accountApi, heartbeatRepository())));
    }

    /** The video recorder's view model: the message's files, the blur settings of the facility's background effect. */
    public CaptureMediaMessageViewModel captureMediaMessageViewModel(SavedStateHandle handle) {
        // Recordings are kept under the app's files directory.
        return new CaptureMediaMessageViewModel(dispatchers, new capture.Recordings(context.getFilesDir()), handle,
                new background.BackgroundFactory(context), new capture.RemainingTimeFormatter(context));
    }

    /** Changes the visitor's registration and deletes the account at the backend. */
    app.account.AccountDeleter accountDeleter() {
        // Both parts are new on each call, over the cached Api.
        // registration.RegistrationRepository is a different class from the sign-up flow's
        // repository.
        return new app.account.AccountDeleter(new registration.RegistrationRepository(api()),
                new app.account.AccountRepository(api()));
    }

    /** Replaces the visitor's photo and photo ID at the backend (the edit photos screens). */
    app.account.PhotoEditUseCase photoEditUseCase() {
        // The photos go through a new ImageOptimizer before the registration repository sends
        // them.
        return new app.account.PhotoEditUseCase(new registration.RegistrationRepository(api()),
                new app.image.ImageOptimizer(context, dispatchers, context.getContentResolver()), userLegacyProvider());
    }

    /** The facilities at the backend, in the app's form. */
    app.facility.data.FacilityRepository facilityRepository() {
        return new app.facility.data.FacilityRepository(new app.facility.data.FacilityRemoteSource(api()));
    }

    synchronized app.navigation.screens.ScreenEventBus screenEventBus() {
        if (screenEventBus == null) {
            screenEventBus = new app.navigation.screens.ScreenEventBus();
        }
        return screenEventBus;
    }

    /** Downloads the visitor's inmates into the database, with the heartbeat's states and balances. */
    DownloadMivatia downloadMivatia() {
        // A new downloader on each call. inmateStore() also builds one for every store it makes.
        return new DownloadMivatia(dispatchers, authHolder(), api(), database().inmateDao(), heartbeatRepository());
    }

    /** Asks the backend for the inmates' current availability. */
    InmateNetwork inmateNetwork() {
        api();
        return retrofit.create(InmateNetwork.class);
    }

    /** The inmates' details and the relationships a visitor may name (adding a connection). */
    presenter.factory.InmateApi inmateApi() {
        api();
        return retrofit.create(presenter.factory.InmateApi.class);
    }

    /** The transactions on the visitor's inmates (the account's history). */
    app.transaction.TransactionApi transactionApi() {
        api();
        return retrofit.create(app.transaction.TransactionApi.class);
    }

    /** Transfers between the visitor's inmates. */
    FundsApi fundsApi() {
        api();
        return retrofit.create(FundsApi.class);
    }

    /** The in-call recharge: the inmate stored, the call's time left, the fee, cards and payments of the backend. */
    payment.interactor.ManualRechargeInteractor manualRechargeInteractor() {
        api();
        presenter.factory.PaymentApi paymentApi = retrofit.create(presenter.factory.PaymentApi.class);
        DownloadHandlingFee fee = new DownloadHandlingFee(retrofit.create(CardApi.class));
        appinfo.AppInfo build = NetworkModule.INSTANCE.provideAppInfoSource(context).getAppInfo();
        return new payment.interactor.ManualRechargeInteractor(database().inmateDao(),
                new data.remote.payment.PaymentRepository(fee, new data.remote.payment.PaymentRemoteDataSource(paymentApi)),
                callRepository(), new app.di.AppInfo("android", build.getVersionName(), build.getVersionCode()), fee);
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
        // New on each call, so callers share only its DAO, auth holder and Api, not the store
        // itself.
        return new InmateStore(database().inmateDao(), authHolder(), downloadMivatia());
    }

    /** WorkManager's settings: the chat's upload worker gets the API and the message store. */
    Configuration workConfiguration() {
        // Returning null for any other worker class lets WorkManager fall back to its default
        // factory.
        return app.work.WorkManagerProvider.INSTANCE.createConfiguration(new WorkerFactory() {
            @Override
            public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters params) {
                if (UploadWorker.class.getName().equals(workerClassName)) {
                    // The Api and the database are built at the first upload, not when the
                    // configuration is created.
                    return new UploadWorker(appContext, params, api(), database().messageDao());
                }
                return null;
            }
        });
    }

    @Override
    public void inject(App app) {
        // The startup tasks are built here, so the cached getters they use run while the App is
        // being injected.
        AppFieldInjector.setRunnables(app, startupTasks());
        AppFieldInjector.setWorkConfiguration(app, workConfiguration());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The saved-state holder is ignored, and each build makes a new RetainedComponent.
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
        // The service is ignored. Each build makes a new ServiceGraph that reaches back into this
        // component's cached objects.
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
     * emitter; the heartbeat service gets the API; the incoming call service gets the call notifier,
     * the ringtone, the channel's events and the ringing report.
     */
    final class ServiceGraph implements ServiceComponent, GeneratedComponent, PushNotificationsServiceInjector,
            HeartbeatServiceInjector, IncomingCallServiceInjector {
        @Override
        public void injectIncomingCallService(IncomingCallService service) {
            // Called first, so retrofit is set for the visitor-call service created below.
            api();
            IncomingCallServiceInjection.setCallTracker(service, notificationStore());
            IncomingCallServiceInjection.setJobRepository(service, accountApi());
            IncomingCallServiceInjection.setCallHandler(service, new AlertSound(context));
            IncomingCallServiceInjection.setCallState(service, userLegacyProvider());
            IncomingCallServiceInjection.setCallUseCase(service, pusherHolder());
            IncomingCallServiceInjection.setCallSettings(service, new RingingCallReporter(
                    new DefaultVisitorCallReporter(VisitorCallApiFactory.INSTANCE.createApi(retrofit))));
        }


        @Override
        public void injectHeartbeatService(HeartbeatService service) {
            // The heartbeat service receives the cached Api, which may be built here if nothing
            // has built it yet.
            HeartbeatService_MembersInjector.injectDependency(service, api());
        }

        @Override
        public void injectService(PushNotificationsService service) {
            PushModule push = PushModule.INSTANCE;
            CrashReporter crashReporter = crashReporter();
            // The topics are read through a supplier each time the service asks for them.
            PushNotificationsServiceInjection.setTopics(service, () -> push.provideMessagingTopics(context));
            PushNotificationsServiceInjection.setMessageHandler(service,
                    push.providePushFactory(() -> push.providePushAdapters(gson, crashReporter), crashReporter));
            // pushListeners is passed as a method reference, so the set is built when the emitter
            // reads it, not during injection.
            PushNotificationsServiceInjection.setTokenStore(service,
                    push.providePushEmitter(AppComponent.this::pushListeners));
            // Likewise, the token listeners and their interactor are built only when the service
            // reads this supplier.
            PushNotificationsServiceInjection.setTokenListeners(service, AppComponent.this::tokenListeners);
        }
    }

    /** Lives as long as the activity across configuration changes. */
    final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * One lifecycle per retained component, created with it.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        /** Hilt's runtime reads it when the activity finishes, to tell its listeners. */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The builder remembers the activity set on it and passes that activity to the new
            // ActivityGraph.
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

    /** The payment API of the backend. */
    presenter.factory.PaymentApi paymentApi() {
        api();
        return retrofit.create(presenter.factory.PaymentApi.class);
    }

    /** The inmates whose changes an inmate's detail hands on to those who watch them. */
    synchronized io.reactivex.subjects.BehaviorSubject<java.util.List<app.chat.Inmate>> inmateSubject() {
        // Built on first use. The field is declared below, which Java allows.
        if (inmateSubject == null) {
            inmateSubject = io.reactivex.subjects.BehaviorSubject.create();
        }
        return inmateSubject;
    }

    private io.reactivex.subjects.BehaviorSubject<java.util.List<app.chat.Inmate>> inmateSubject;

    /** The cookies of the API's session, which the web pages of the backend also take. */
    CoreCookieHelper cookieHelper() {
        // cookieHelper is a field that only api() sets, so api() is called first.
        api();
        return cookieHelper;
    }
}
