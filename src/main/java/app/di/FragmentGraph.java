/*
 * Gives each opened fragment its collaborators. builder() makes one component per fragment, a
 * separate HomeFragmentGraph for the home and tutorials screens and a FragmentGraph for all
 * others, and keeps the AppComponent and the fragment it was built for. Each inject method builds
 * fresh presenters, helpers and factories from the AppComponent's shared objects and from
 * RepositoryRegistry's routers, then sets them on the target's fields or passes them through
 * static injector helpers. The routers differ by screen: the app router wrapped in an
 * AppNavigator, the tabs' screen navigator, the sign-up flow's router or the call flow's router.
 * Most methods read the context, so they must run while the fragment is attached.
 */
package app.di;

import app.call.ui.IncomingCallPresenterInjector;
import app.navigation.NavigationActions;

import app.chat.ui.ChatListController;
import app.deletion.DeleteConfirmationDialog;
import app.gallery.GalleryController;
import app.gallery.GalleryFragment;
import app.gallery.GalleryImagesAdapter;
import app.gallery.MediaPagerAdapter;
import app.image.ImageOptimizer;
import app.permission2.PermissionDialog;
import app.permission2.PermissionMessages;
import app.pricing.dialog.MessagePriceFormatter;
import app.pricing.dialog.PriceStringProvider;
import blur.AecProcessorProvider;
import capture.CapturePresenter;
import capture.RecordingSession;
import capture.Recordings;
import capture.VideoRecordFragment;
import chat.item.ChatItemMapper;
import chat.item.ChatNavigator;
import chat.item.ChatResources;
import chat.item.ChatStrings;
import chat.item.ConversationFragment;
import chat.item.MessageItemMapper;
import chat.item.RecordButtonBinder;
import com.tallafen.visitor.model.ApiMediaSource;
import com.tallafen.visitor.model.MediaStoreSource;
import com.tallafen.visitor.presentation.presenter.conversations.MediaChooserPresenter;
import com.tallafen.visitor.ui.fragment.conversations.media.MediaChooserFragment;
import messaging.presenter.MessageEventHandler;

import app.camera.AddConnectionSignUpFragmentInjection;
import app.camera.AddConnectionSignUpInjector;
import app.camera.SignUp4FragmentInjection;
import app.camera.SignUp4Injector;
import app.inject.AddConnectionInjector;
import app.inject.AddConnectionPresenterBinder;
import app.inmate.InmateRepository;
import app.ui.EditAccountFragmentInjector;
import app.ui.EditAccountMembersInjector;
import app.ui.EditPhotosFragmentComponent;
import app.ui.EditPhotosFragmentInjectors;
import app.ui.HistoryFragmentComponent;
import app.ui.InmateChooserFragmentInjectors;
import app.util.ItemsSubject;
import com.tallafen.visitor.model.ConstantsResources;
import com.tallafen.visitor.presentation.presenter.account.AddConnectionPresenter;
import com.tallafen.visitor.presentation.presenter.account.EditAccountPresenter;
import com.tallafen.visitor.presentation.presenter.account.EditPhotosPresenter;
import com.tallafen.visitor.presentation.presenter.account.HistoryPresenter;
import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter;
import com.tallafen.visitor.ui.fragment.account.AddConnectionFragment;
import com.tallafen.visitor.ui.fragment.account.EditAccountFragment;
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment;
import com.tallafen.visitor.ui.fragment.account.HistoryFragment;
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;
import facility.FacilityRepository;
import feature.registration.InmateRegistrationInteractor;
import mivatia.usecases.CmsContentFetcher;
import registration.RegistrationRepository;

import addcard.AddCardDependency;
import app.inject.InmateChooserAccountInjector;
import app.inject.TransferFundsFragmentComponent;
import app.inject.TransferFundsPresenterInjector;
import app.payment.ManualRechargeInjections;
import app.payment.ManualRechargeInjector;
import app.payment.PayNearMeInjections;
import app.payment.PayNearMeInjector;
import app.ui.ManageCardsFragmentComponent;
import app.ui.ManageCardsFragmentInjectors;
import app.ui.PaymentMethodsFragmentInjector;
import app.ui.PaymentMethodsMembersInjector;
import com.tallafen.visitor.presentation.presenter.AddCardPresenter;
import com.tallafen.visitor.presentation.presenter.account.ManageCardsPresenter;
import com.tallafen.visitor.presentation.presenter.account.PaymentMethodsPresenter;
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment;
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment;
import com.tallafen.visitor.presentation.presenter.payment.ManualRechargePresenter;
import com.tallafen.visitor.presentation.presenter.payment.PayNearMePresenter;
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment;
import com.tallafen.visitor.presentation.presenter.account.TransferFundsPresenter;
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;
import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment;
import com.tallafen.visitor.ui.fragment.register.AddCardFragment;
import face.camera.AddCardFragmentInjections;
import face.camera.AddCardFragmentInjector;

import androidx.fragment.app.Fragment;

import app.di5.RepositoryRegistry;
import app.inject.FragmentComponentInjector;
import app.inject.HelpInjector;
import app.inject.InjectionTarget;
import app.navigation.screens.AppNavigator;
import app.ui.AccountFragmentInjector;
import app.ui.HiltFragmentInjector;
import app.ui.NavigationFragment;
import app.ui.NestedEditPhotosFragmentComponent;
import app.ui.NotificationListFragmentInjector;
import app.ui.NotificationSettingsFragment;
import app.ui.ReportBugFragmentComponent;
import app.ui.TestVideoFragmentInjector;
import app.ui.TestVideoMembersInjector;
import app.support.TestFiles;
import com.tallafen.visitor.presentation.presenter.account.TestVideoPresenter;
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;
import app.visits.fragments.DateChooserFragmentInjector;
import app.visits.fragments.InmateChooserFragmentInjector;
import app.visits.fragments.TimeChooserFragmentInjector;
import app.visits.fragments.VisitDetailsFragmentInjector;
import app.visits.fragments.VisitsFragmentInjector;
import app.visits.fragments.DateChooserPresenterInjection;
import app.visits.fragments.InmateChooserPresenterInjection;
import app.visits.fragments.TimeChooserPresenterInjection;
import app.visits.fragments.VisitDetailsPresenterInjection;
import app.visits.fragments.VisitsPresenterInjection;
import auth.injection.SignInComponent;
import auth.injection.VerifyCodeComponent;
import auth.injection.VerifyMethodComponent;
import bitmaps.BitmapRepository;
import app.detect.DocumentDetector;
import app.registration.DriverLicenseParser;
import app.registration.PerspectiveCropper;
import com.tallafen.visitor.presentation.presenter.account.AccountPresenter;
import com.tallafen.visitor.presentation.presenter.account.HelpPresenter;
import com.tallafen.visitor.presentation.presenter.account.NestedEditPhotosPresenter;
import com.tallafen.visitor.presentation.presenter.account.NotificationsPresenter;
import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter;
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter;
import com.tallafen.visitor.presentation.presenter.auth.VerifyCodePresenter;
import com.tallafen.visitor.presentation.presenter.conversations.ConversationsPresenter;
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment;
import app.conversation.usecases.DeleteMessages;
import com.tallafen.visitor.presentation.presenter.auth.VerifyMethodPresenter;
import com.tallafen.visitor.presentation.presenter.register.DocumentCropPresenter;
import com.tallafen.visitor.presentation.presenter.register.FaceRecognitionPresenter;
import com.tallafen.visitor.presentation.presenter.register.IdRecognitionPresenter;
import com.tallafen.visitor.presentation.presenter.visits.DateChooserPresenter;
import com.tallafen.visitor.presentation.presenter.visits.InmateChooserPresenter;
import com.tallafen.visitor.presentation.presenter.visits.TimeChooserPresenter;
import com.tallafen.visitor.presentation.presenter.visits.VisitDetailsPresenter;
import com.tallafen.visitor.presentation.presenter.visits.VisitsPresenter;
import com.tallafen.visitor.ui.fragment.account.AccountFragment;
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment;
import com.tallafen.visitor.ui.fragment.account.HelpFragment;
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;
import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;
import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;
import com.tallafen.visitor.ui.fragment.auth.SignInFragment;
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment;
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment;
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment;
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment;
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment;
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment;
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment;
import face.camera.DocumentCropFragmentInjector;
import face.camera.FaceRecognitionFragmentInjector;
import face.camera.IdRecognitionFragmentInjector;

import android.content.Context;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component of one fragment: fills the injected fields of the fragments the program opens.
 * Fragments of the main screen's tabs navigate through the tab's flow router; the others through
 * the app's router.
 */
final class FragmentGraph implements FragmentComponent, GeneratedComponent, FragmentComponentInjector,
        AccountFragmentInjector, HelpInjector, NotificationListFragmentInjector,
        ReportBugFragmentComponent, NestedEditPhotosFragmentComponent, HiltFragmentInjector,
        VisitsFragmentInjector, VisitDetailsFragmentInjector, DateChooserFragmentInjector,
        TimeChooserFragmentInjector, InmateChooserFragmentInjector, SignInComponent, VerifyCodeComponent, VerifyMethodComponent,
        IdRecognitionFragmentInjector, DocumentCropFragmentInjector, FaceRecognitionFragmentInjector,
        PayNearMeInjector, PaymentMethodsFragmentInjector, ManageCardsFragmentComponent, AddCardFragmentInjector,
        AddConnectionSignUpInjector, AddConnectionInjector, EditPhotosFragmentComponent,
        EditAccountFragmentInjector, HistoryFragmentComponent, register.FragmentInjector,
        face.camera.SignUp1FragmentInjector, face.camera.SignUp2FragmentInjector, TestVideoFragmentInjector,
        app.inject.InmateChooserAccountInjector, ManualRechargeInjector, TransferFundsFragmentComponent,
        home.InmateDetailInjector, home.PendingMivatiaInjector, SignUp4Injector, app.call2.ComponentInjector,
        app.call.ui.IncomingCallInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Supplies the app-wide shared objects that every inject method reads, such as api(),
     * router(), authHolder() and database().
     */
    private final AppComponent app;
    /**
     * The fragment the component was built for. context() and scanNavigator() read this field, not
     * the object passed to an inject method. It is null if build() ran without fragment().
     */
    private final Fragment fragment;

    /**
     * Only stores its two arguments. Nothing is injected until an inject method is called, and
     * builder() is the only caller shown here.
     */
    FragmentGraph(AppComponent app, Fragment fragment) {
        this.app = app;
        this.fragment = fragment;
    }

    /** Builds the component of each fragment that the Hilt fragment managers attach. */
    static FragmentComponentBuilder builder(AppComponent app) {
        // Collects the fragment between the fragment() and build() calls. Each builder holds one
        // fragment, so a builder that is reused keeps the fragment that was set last.
        return new FragmentComponentBuilder() {
            // Stays null until fragment() is called. A null fragment fails both instanceof checks
            // in build(), so it falls through to a plain FragmentGraph.
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Only records the fragment. The choice of graph class waits for build().
                this.fragment = fragment;
                // Returns the same builder so that the fragment(...).build() calls can be chained.
                return this;
            }

            /** The home tab's screens have a component of their own, which also gives their view model. */
            @Override
            public FragmentComponent build() {
                // Only exact membership in these two types sends the fragment to
                // HomeFragmentGraph. Every other fragment, including one with no parent, uses this
                // class.
                if (fragment instanceof home.HomeFragment || fragment instanceof TutorialsFragment) {
                    return new HomeFragmentGraph(app, fragment);
                }
                // The graph that will inject the fragment set in fragment().
                return new FragmentGraph(app, fragment);
            }
        };
    }

    /**
     * Makes a new AppNavigator around app.router() on every call. Two screens, or two fields of
     * one screen, may therefore hold different wrapper objects.
     */
    private AppNavigator navigator() {
        return new AppNavigator(app.router());
    }

    /** The photo screens opened by the sign-up flow's first step are shown in the flow and answer it there. */
    private AppNavigator scanNavigator() {
        // Looks only at the direct parent. An IdRecognition, DocumentCrop or FaceRecognition
        // fragment hosted inside CreateAccountFlowFragment navigates on the sign-up flow's router,
        // while the same fragment opened anywhere else uses navigator(). A top-level fragment has
        // a null parent, which fails the instanceof check and so gets navigator().
        return fragment.getParentFragment() instanceof com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
                ? new AppNavigator(app.signUpFlow().getRouter()) : navigator();
    }

    private Context context() {
        // requireContext() throws IllegalStateException when the fragment is not attached. Every
        // injection that calls context() must therefore run after attach.
        return fragment.requireContext();
    }

    /** A tab of the main screen: the app's router, and the flow router of the screens in the tab. */
    private void injectTab(NavigationFragment tab) {
        // The app-level result router. SignInPresenter receives the same registry object.
        tab.router = RepositoryRegistry.INSTANCE.getResultRouter();
        // The flow router that the tab's child screens share. Many presenters below, such as
        // VisitsPresenter, get the same getScreenNavigator() object, so the tab and its screens
        // navigate on one router.
        tab.flowRouter = RepositoryRegistry.INSTANCE.getScreenNavigator();
        // The holder to which the tab attaches its navigator so that commands sent on the flow
        // router reach its container.
        tab.navigatorHolder = RepositoryRegistry.INSTANCE.getScreenNavigatorHolderNavigator();
    }

    @Override
    public void inject(InjectionTarget target) {
        // An if-else chain on the runtime type. The first matching branch wins, so a class that
        // extends two of the listed types gets only the earlier branch. A target that matches no
        // branch is left with its fields untouched, and no error is raised.
        if (target instanceof NavigationFragment) {
            injectTab((NavigationFragment) target);
        } else if (target instanceof ConversationFragment) {
            injectConversation((ConversationFragment) target);
        } else if (target instanceof GalleryFragment) {
            GalleryFragment gallery = (GalleryFragment) target;
            // Gives the gallery its preview controller, backed by a new GalleryImagesAdapter.
            gallery.previews = new GalleryController(new GalleryImagesAdapter());
            gallery.router = navigator();
            // The pager adapter is tied to this gallery's own child fragment manager and
            // lifecycle, so its pages belong to this gallery and not to the activity.
            gallery.adapter = new MediaPagerAdapter(gallery.getChildFragmentManager(), gallery.getLifecycle());
        } else if (target instanceof MediaChooserFragment) {
            MediaChooserFragment chooser = (MediaChooserFragment) target;
            // The context is captured by the loader factories below. Factories called later still
            // use the context from injection time.
            Context context = context();
            chooser.presenter = new MediaChooserPresenter(navigator(),
                    new ImageOptimizer(context, app.dispatchers(), context.getContentResolver()));
            // Each call to a factory makes a new source for the given payload. The API source
            // reads through accountApi(), and the media-store source below reads through the
            // content resolver.
            chooser.s3MediaLoaderFactory = payload -> new ApiMediaSource(payload, app.accountApi());
            chooser.mediaStoreLoaderFactory = payload -> new MediaStoreSource(payload, context.getContentResolver());
        } else if (target instanceof VideoRecordFragment) {
            VideoRecordFragment recorder = (VideoRecordFragment) target;
            Context context = context();
            // One Recordings over the app's private files directory. It is set on the fragment and
            // also captured by every RecordingSession the factory makes, so the fragment and each
            // session work on the same files.
            Recordings recordings = new Recordings(context.getFilesDir());
            // The error handler gets both the activity and the fragment, and its messages are
            // built from the fragment's context.
            recorder.error = new app.errors.ErrorHandler(recorder.requireActivity(), recorder,
                    new app.errors.ErrorMessages(context));
            // CapturePresenter receives both the raw app router and a wrapped AppNavigator.
            recorder.navigation = new CapturePresenter(app.router(), navigator());
            // The same ImageOptimizer construction as the media chooser's, but as a separate
            // instance for this recorder.
            recorder.imageOptimizer = new ImageOptimizer(context, app.dispatchers(), context.getContentResolver());
            recorder.recordings = recordings;
            // Each call makes a new session from the shared recordings, the given settings and a
            // new AecProcessorProvider.
            recorder.blurMediaFactory = settings -> new RecordingSession(recordings, settings, context,
                    new AecProcessorProvider());
        } else if (target instanceof ConversationListFragment) {
            ((ConversationListFragment) target).presenter = new ConversationsPresenter(
                    RepositoryRegistry.INSTANCE.getScreenNavigator(), app.accountApi(), app.userLegacyProvider(),
                    app.notificationRepository(), app.inmateStore(), app.connectionManager(), app.navEvents(),
                    app.pusherHolder(), new DeleteMessages(app.api(), app.database().messageDao()));
        } else if (target instanceof app.pricing.dialog.ConfirmDialogFragment) {
            ((app.pricing.dialog.ConfirmDialogFragment) target).settings = app.settings();
        } else if (target instanceof media.capture.ImagePreviewFragment) {
            ((media.capture.ImagePreviewFragment) target).router = RepositoryRegistry.INSTANCE.getScreenNavigator();
        } else if (target instanceof app.funds.ChooseFundsFragment) {
            ((app.funds.ChooseFundsFragment) target).router = RepositoryRegistry.INSTANCE.getScreenNavigator();
        } else if (target instanceof app.funds.PayNearMeOrderFragment) {
            app.funds.PayNearMeOrderFragment payNearMe = (app.funds.PayNearMeOrderFragment) target;
            // The PayNearMe order page reads the app configuration and cookie helper, and
            // navigates on the tabs' screen navigator.
            payNearMe.configuration = app.appConfig();
            payNearMe.router = RepositoryRegistry.INSTANCE.getScreenNavigator();
            payNearMe.cookieHelper = app.cookieHelper();
        } else if (target instanceof com.tallafen.visitor.ui.fragment.video.VideoViewFragment) {
            ((com.tallafen.visitor.ui.fragment.video.VideoViewFragment) target).presenter =
                    new com.tallafen.visitor.presentation.presenter.video.VideoViewPresenter(navigator());
        } else if (target instanceof com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment) {
            ((com.tallafen.visitor.ui.fragment.terms.FlowTermsFragment) target).presenter =
                    new com.tallafen.visitor.presentation.presenter.terms.FlowTermsPresenter(navigator(),
                            new terms.TermsRepository(app.api()));
        } else if (target instanceof com.tallafen.visitor.ui.fragment.terms.AppTermsFragment) {
            ((com.tallafen.visitor.ui.fragment.terms.AppTermsFragment) target).presenter =
                    new com.tallafen.visitor.presentation.presenter.terms.AppTermsPresenter(navigator(),
                            new terms.TermsRepository(app.api()));
        } else if (target instanceof app.call.ui.CallFlowFragment) {
            app.call.ui.CallFlowFragment flow = (app.call.ui.CallFlowFragment) target;
            // The call flow's container takes the app router for leaving the flow, and the call
            // flow's navigator holder for the screens inside it.
            flow.router = app.router();
            // The call screens below get AppNavigators over app.callFlow().getRouter(). Their
            // commands reach this container only while its navigator is set on this holder.
            flow.navigatorHolder = app.callFlow().getNavigatorHolder();
        } else if (target instanceof app.video.TwilioCallFragment) {
            // Kept in a helper because this screen has many fields and its own view-model factory.
            injectTwilioCall((app.video.TwilioCallFragment) target);
        } else if (target instanceof refund.ui.RefundsFragment) {
            ((refund.ui.RefundsFragment) target).navigateUpRefundsScreen =
                    NavigationActions.INSTANCE.backAction(RepositoryRegistry.INSTANCE.getScreenNavigator());
        } else if (target instanceof app.funds.ui.TransactionHistoryFragment) {
            ((app.funds.ui.TransactionHistoryFragment) target).navigateUp =
                    NavigationActions.INSTANCE.backAction(RepositoryRegistry.INSTANCE.getScreenNavigator())::run;
        } else if (target instanceof chat.ChatPricesFragment) {
            ((chat.ChatPricesFragment) target).navigation = RepositoryRegistry.INSTANCE.getScreenNavigator();
        }
    }

    /** The Twilio call screen: its view model over the call use cases, its texts, dialogs and ways out. */
    private void injectTwilioCall(app.video.TwilioCallFragment call) {
        // The app-level navigator goes to injectRouter. In-call navigation uses the call flow's
        // router, set at injectNavigation.
        AppNavigator navigator = navigator();
        call.injectRouter = navigator;
        call.injectDialog = new dialog.MessageDialogHelper(call);
        // Call texts are read through the fragment's context.
        call.injectCallResources = new app.call.ui2.CallResourcesInjector(context());
        call.injectNavigation = new app.call.ui2.NavigationInjector(new AppNavigator(app.callFlow().getRouter()));
        // The view model gets the application context rather than the fragment's. A ViewModel can
        // outlive one fragment instance, while the application context lasts for the whole
        // process.
        Context context = context().getApplicationContext();
        // Each create() call asks the AppComponent for the view model and casts it to the
        // requested class. A request for any other class fails in type.cast with
        // ClassCastException.
        call.viewModelFactory = new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> type) {
                return type.cast(app.twilioVideoCallViewModel(context));
            }
        };
    }

    /** The incoming-call screen: answering opens the call's screen in the call flow, which ends with the call. */
    @Override
    public void injectFragment(com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment fragment) {
        // Reads the app's notification store.
        fragment.notifications = app.notificationStore();
        // The presenter is set through the static helper, with the call manager, the call flow's
        // router and a ringtone alert on the fragment's context.
        IncomingCallPresenterInjector.injectPresenter(fragment,
                new com.tallafen.visitor.presentation.presenter.calls.IncomingCallPresenter(app.callManager(),
                        new AppNavigator(app.callFlow().getRouter()), new app.alert.RingtoneAlert(context())));
    }

    /** The media-SDK call screen: its view model over the call use cases, its texts, dialogs and ways out. */
    @Override
    public void inject(app.call2.LanvozoCallFragment call) {
        // Mirrors injectTwilioCall. The differences are the router field name, the setter used for
        // the factory and the view model that the AppComponent returns.
        AppNavigator navigator = navigator();
        call.router = navigator;
        call.injectDialog = new dialog.MessageDialogHelper(call);
        call.injectCallResources = new app.call.ui2.CallResourcesInjector(context());
        call.injectNavigation = new app.call.ui2.NavigationInjector(new AppNavigator(app.callFlow().getRouter()));
        // Application context for the view model, for the same lifetime reason as in the other
        // call screen.
        Context context = context().getApplicationContext();
        // Every create() call returns app.lanvoZoCallViewModel cast to the requested type,
        // whatever class is asked for.
        call.setViewModelFactory(new androidx.lifecycle.ViewModelProvider.Factory() {
            @Override
            public <T extends androidx.lifecycle.ViewModel> T create(Class<T> type) {
                return type.cast(app.lanvoZoCallViewModel(context));
            }
        });
    }

    /** Hilt's view-model factory of a Hilt fragment: no view model of its own, so each comes from the fragment's factory. */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                java.util.Collections.<Class<?>, Boolean>emptyMap(), null);
    }

    /** The conversation screen: its list, dialogs, navigation and record button work on the fragment. */
    private void injectConversation(ConversationFragment fragment) {
        // The context is read once and shared by the strings, resources, error messages,
        // permission messages and prices below.
        Context context = context();
        // One ChatStrings instance serves as the fragment's dialogManager and is also passed to
        // the list controller and the event handler, so all three show the same texts.
        ChatStrings strings = new ChatStrings(context);
        ChatResources resources = new ChatResources(context);
        // The chat navigator holds the app router, the fragment, an app navigator and the tabs'
        // screen navigator, so one object can move both at app level and inside the tab.
        ChatNavigator navigation = new ChatNavigator(app.router(), fragment, navigator(),
                RepositoryRegistry.INSTANCE.getScreenNavigator());
        fragment.dialogManager = strings;
        // The same navigator instance is also handed to MessageEventHandler below, so taps in the
        // list and the fragment's own navigation go through one object.
        fragment.navigation = navigation;
        fragment.error = new app.errors.ErrorHandler(fragment.requireActivity(), fragment,
                new app.errors.ErrorMessages(context));
        // The chat item mapper and the message item mapper share one ChatResources.
        fragment.messages = new ChatListController(fragment, strings, new ChatItemMapper(resources),
                new MessageItemMapper(resources));
        // The event handler gets the delete and permission dialogs, each bound to this fragment,
        // and formats message prices from the fragment's context.
        fragment.event = new MessageEventHandler(fragment, strings, new DeleteConfirmationDialog(fragment), navigation,
                new PermissionDialog(fragment, new PermissionMessages(context)),
                new MessagePriceFormatter(new PriceStringProvider(context)));
        // WorkManager.getInstance returns the process-wide WorkManager, so work queued here
        // outlives the fragment.
        fragment.workManager = androidx.work.WorkManager.getInstance(context);
        // Binds the record button to this fragment.
        fragment.recordButtonHelper = new RecordButtonBinder(fragment);
    }

    @Override
    public void inject(AccountFragment fragment) {
        // The account presenter uses the app navigator and reads the inmate DAO, notifications and
        // facilities. It also formats phone numbers with a new PhoneNumberFormatter.
        fragment.presenter = new AccountPresenter(navigator(), app.authHolder(), app.authInteractor(),
                app.accountDeleter(), app.notificationRepository(), app.facilityRepository(),
                app.database().inmateDao(), app.screenEventBus(), new app.ui.PhoneNumberFormatter());
    }

    /** The test-video page of the account tab: its recordings go to the test files' paths. */
    @Override
    public void inject(TestVideoFragment fragment) {
        // Creates the test files from the context before the presenter is set, so the service is
        // already in place when the presenter arrives.
        TestVideoMembersInjector.injectService(fragment, new TestFiles().createTestFiles(context()));
        TestVideoMembersInjector.injectPresenter(fragment, new TestVideoPresenter(navigator()));
    }

    @Override
    public void inject(HelpFragment fragment) {
        // Help uses the app navigator together with the API and the notification repository.
        fragment.presenter = new HelpPresenter(navigator(), app.api(), app.notificationRepository());
    }

    @Override
    public void inject(NotificationListFragment fragment) {
        // Gets both navigators: the app-level one and the tabs' screen navigator.
        fragment.presenter = new NotificationsPresenter(navigator(), RepositoryRegistry.INSTANCE.getScreenNavigator(),
                app.notificationRepository());
    }

    @Override
    public void inject(ReportBugFragment fragment) {
        // The bug report reads the call DAO and sends through the API.
        fragment.presenter = new ReportBugPresenter(navigator(), app.api(), app.database().callDao());
    }

    @Override
    public void inject(NestedEditPhotosFragment fragment) {
        // The nested photo editor uses the app navigator over the shared photo edit use case.
        fragment.presenter = new NestedEditPhotosPresenter(navigator(), app.photoEditUseCase(), app.authHolder());
    }

    @Override
    public void inject(NotificationSettingsFragment fragment) {
        // A plain app navigator and the app settings, with no presenter.
        fragment.router = navigator();
        fragment.settings = app.settings();
    }

    @Override
    public void injectVisitsFragment(VisitsFragment fragment) {
        // The visits list navigates on the tabs' screen navigator, so screens it opens stay inside
        // the tab.
        VisitsPresenterInjection.injectPresenter(fragment, new VisitsPresenter(RepositoryRegistry.INSTANCE.getScreenNavigator(),
                app.notificationRepository(), app.database().visitDao(), app.accountApi()));
    }

    @Override
    public void injectVisitDetailsFragment(VisitDetailsFragment fragment) {
        // The visit details screen navigates on the app navigator, unlike the list, and also takes
        // the fragment's context and the heartbeat repository.
        VisitDetailsPresenterInjection.injectPresenter(fragment, new VisitDetailsPresenter(context(), navigator(), app.api(),
                app.notificationRepository(), app.database().visitDao(), app.heartbeatRepository()));
    }

    @Override
    public void injectDateChooserFragment(DateChooserFragment fragment) {
        // The date chooser loads from the API and navigates within the tab.
        DateChooserPresenterInjection.injectPresenter(fragment, new DateChooserPresenter(RepositoryRegistry.INSTANCE.getScreenNavigator(), app.api()));
    }

    @Override
    public void injectTimeChooserFragment(TimeChooserFragment fragment) {
        // The time chooser needs only the context and the tab's navigator.
        TimeChooserPresenterInjection.injectPresenter(fragment, new TimeChooserPresenter(context(), RepositoryRegistry.INSTANCE.getScreenNavigator()));
    }

    @Override
    public void injectInmateChooserFragment(InmateChooserVisitsFragment fragment) {
        // The visits inmate chooser reads the auth holder and the inmate store.
        InmateChooserPresenterInjection.injectPresenter(fragment, new InmateChooserPresenter(RepositoryRegistry.INSTANCE.getScreenNavigator(),
                app.authHolder(), app.inmateStore()));
    }

    /** The account's inmate chooser: the visitor's inmates, its pick posted back on the tabs' flow router. */
    @Override
    public void inject(com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment fragment) {
        // Set through InmateChooserFragmentInjectors, not the InmateChooserPresenterInjection used
        // by the visits chooser above.
        InmateChooserFragmentInjectors.injectPresenter(fragment,
                new com.tallafen.visitor.presentation.presenter.account.InmateChooserPresenter(
                        RepositoryRegistry.INSTANCE.getScreenNavigator(), app.userLegacyProvider(), app.inmateStore(),
                        app.connectionManager()));
    }

    @Override
    public void inject(SignInFragment fragment) {
        // Sign-in uses the raw app router, not a wrapper, plus the registry's result router.
        fragment.presenter = new SignInPresenter(app.router(), app.authInteractor(),
                RepositoryRegistry.INSTANCE.getResultRouter());
    }

    /** The code screen of the sign-up flow is shown in the login screen that was opened for the sign-up. */
    @Override
    public void inject(VerifyCodeFragment fragment) {
        // The last argument is true only when the activity's intent carries the SHOW_SIGNUP_SCREEN
        // constant under that key. A missing extra gives null, and any other value also gives
        // false. Comparing with == is enough because deserialized enum values resolve to their
        // constants.
        fragment.presenter = new VerifyCodePresenter(app.router(), app.authHolder(), app.signUpApi(),
                fragment.requireActivity().getIntent().getSerializableExtra("show logout dialog")
                        == com.tallafen.visitor.ui.activity.auth.LoginActivity.LoginAction.SHOW_SIGNUP_SCREEN);
    }

    @Override
    public void inject(VerifyMethodFragment fragment) {
        // Method verification uses the same router, auth holder and sign-up API as the code
        // screen, with no extra flag.
        fragment.presenter = new VerifyMethodPresenter(app.router(), app.authHolder(), app.signUpApi());
    }

    /** The sign-up flow: its screens navigate through the flow's router, shown in the flow's container. */
    @Override
    public void inject(com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment fragment) {
        // The flow itself leaves through the app router.
        fragment.router = app.router();
        // The flow's container shows the commands sent on app.signUpFlow().getRouter(). That
        // router is what CreateAccountPresenter, SignUp1Presenter and scanNavigator() use.
        fragment.navigatorHolder = app.signUpFlow().getNavigatorHolder();
        fragment.presenter = new com.tallafen.visitor.presentation.presenter.register.CreateAccountPresenter(
                app.signUpFlow().getRouter(), app.registrationInteractor(), app.authHolder(),
                new strings.StringProvider(context()));
    }

    @Override
    public void injectSignUp1Fragment(com.tallafen.visitor.ui.fragment.register.SignUp1Fragment fragment) {
        // The first sign-up step moves within the flow, through an AppNavigator over the sign-up
        // flow's router.
        face.camera.SignUp1FragmentInjections.setPresenter(fragment,
                new com.tallafen.visitor.presentation.presenter.register.SignUp1Presenter(
                        new AppNavigator(app.signUpFlow().getRouter()), app.registrationInteractor()));
    }

    /** The account is created from the last step, which then leaves the flow for the verification. */
    @Override
    public void injectSignUp2Fragment(com.tallafen.visitor.ui.fragment.register.SignUp2Fragment fragment) {
        // SignUp2Presenter gets the raw app router instead of the flow router, so its navigation
        // leaves the flow.
        face.camera.SignUp2FragmentInjections.setPresenter(fragment,
                new com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter(
                        app.router(), app.registrationInteractor(), app.userLegacyProvider()));
    }

    @Override
    public void injectIdRecognitionFragment(IdRecognitionFragment fragment) {
        // The destination depends on the parent fragment, as worked out in scanNavigator().
        fragment.presenter = new IdRecognitionPresenter(scanNavigator());
    }

    @Override
    public void injectDocumentCropFragment(DocumentCropFragment fragment) {
        Context context = context();
        // The cropper loads bitmaps through the content resolver and finds the document before it
        // crops. The parser reads the cropped license using the context.
        fragment.presenter = new DocumentCropPresenter(
                new PerspectiveCropper(new BitmapRepository(context, context.getContentResolver()), new DocumentDetector()),
                new DriverLicenseParser(context), scanNavigator());
    }

    @Override
    public void injectFaceRecognitionFragment(FaceRecognitionFragment fragment) {
        // Like the ID screen, this answers inside the sign-up flow only when it is hosted directly
        // by it.
        fragment.presenter = new FaceRecognitionPresenter(scanNavigator());
    }

    @Override
    public void inject(PayNearMeFragment fragment) {
        // PayNearMe navigates within the tab, using the payment gateway and the auth holder.
        PayNearMeInjections.injectPresenter(fragment, new PayNearMePresenter(RepositoryRegistry.INSTANCE.getScreenNavigator(),
                app.paymentGateway(), app.authHolder()));
    }

    @Override
    public void injectTransferFundsFragment(TransferFundsFragment fragment) {
        // A new FacilityRepository is built over the API for each screen.
        TransferFundsPresenterInjector.injectPresenter(fragment, new TransferFundsPresenter(
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.fundsApi(), new FacilityRepository(app.api()),
                app.connectionManager()));
    }

    @Override
    public void inject(ManualRechargeFragment fragment) {
        // Manual recharge navigates on the call flow's router, not on the tab's or the app's.
        ManualRechargeInjections.injectPresenter(fragment, new ManualRechargePresenter(app.dispatchers(),
                        app.manualRechargeInteractor(), new AppNavigator(app.callFlow().getRouter())));
    }

    @Override
    public void inject(PaymentMethodsFragment fragment) {
        // Uses app.appNavigator() from the AppComponent rather than this class's navigator().
        PaymentMethodsMembersInjector.injectPresenter(fragment, new PaymentMethodsPresenter(app.dispatchers(),
                app.appNavigator(), app.paymentRepository(), app.notificationRepository(), app.savedCards(),
                app.definePaymentGateway()));
    }

    @Override
    public void inject(ManageCardsFragment fragment) {
        // The same sources as payment methods, without the notification repository.
        ManageCardsFragmentInjectors.injectPresenter(fragment, new ManageCardsPresenter(app.dispatchers(),
                app.appNavigator(), app.paymentRepository(), app.savedCards(), app.definePaymentGateway()));
    }

    @Override
    public void injectAddCardFragment(AddCardFragment fragment) {
        // The dependency is set before the presenter, so it is present whenever the presenter is.
        AddCardFragmentInjections.setDependency(fragment, new AddCardDependency());
        // Gets both the app-level navigator and the tabs' screen navigator.
        AddCardFragmentInjections.setPresenter(fragment, new AddCardPresenter(app.dispatchers(), app.paymentRepository(),
                app.definePaymentGateway(), app.appNavigator(), RepositoryRegistry.INSTANCE.getScreenNavigator()));
    }

    /** Adding connections in sign-up: the screen's rows and its presenter share one facilities list. */
    @Override
    public void inject(AddConnectionSignUpFragment instance) {
        // A new list for each injection. The fragment's rows and its presenter share this one
        // object, while two separately opened screens never share a list.
        ItemsSubject facilities = new ItemsSubject();
        AddConnectionSignUpFragmentInjection.injectDependency(instance, facilities);
        // The inmate registration and relationship types are built anew through the helpers below.
        AddConnectionSignUpFragmentInjection.injectPresenter(instance, new AddConnectionSignUpPresenter(app.dispatchers(),
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.userLegacyProvider(), app.database().configDao(),
                app.accountApi(), app.navEvents(), facilities, inmateRegistration(), relationshipTypes()));
    }

    /** The same step opened from the account: it returns to the account when done. */
    @Override
    public void inject(AddConnectionFragment instance) {
        // The same sharing of one list between the rows and the presenter as in the sign-up
        // variant.
        ItemsSubject facilities = new ItemsSubject();
        AddConnectionPresenter presenter = new AddConnectionPresenter(app.dispatchers(),
                RepositoryRegistry.INSTANCE.getScreenNavigator(), app.userLegacyProvider(), app.database().configDao(),
                app.accountApi(), app.navEvents(), facilities, inmateRegistration(), relationshipTypes());
        // Reuses the sign-up variant's helpers for the list and the presenter.
        AddConnectionSignUpFragmentInjection.injectDependency(instance, facilities);
        AddConnectionSignUpFragmentInjection.injectPresenter(instance, presenter);
        // The same presenter object is set a second time through AddConnectionPresenterBinder, so
        // both presenter fields point to one instance.
        AddConnectionPresenterBinder.injectPresenter(instance, presenter);
    }

    private InmateRegistrationInteractor inmateRegistration() {
        // Each call builds new registration and facility repositories over app.api(), so each
        // screen gets its own.
        return new InmateRegistrationInteractor(new RegistrationRepository(app.api()), new FacilityRepository(app.api()));
    }

    private CmsContentFetcher relationshipTypes() {
        // A new fetcher over the inmate API for each call. Its constants resources use the app
        // context rather than the fragment's.
        return new CmsContentFetcher(new InmateRepository(app.inmateApi(), new ConstantsResources(app.context())));
    }

    @Override
    public void inject(EditPhotosFragment instance) {
        // new AppNavigator(app.router()) is the same construction that navigator() performs.
        EditPhotosFragmentInjectors.injectPresenter(instance, new EditPhotosPresenter(new AppNavigator(app.router()),
                app.photoEditUseCase(), app.authHolder()));
    }

    @Override
    public void inject(EditAccountFragment instance) {
        // Editing the account reads the auth holder and can delete the account through the shared
        // account deleter.
        EditAccountMembersInjector.injectPresenter(instance, new EditAccountPresenter(new AppNavigator(app.router()),
                app.authHolder(), app.accountDeleter()));
    }

    @Override
    public void inject(HistoryFragment instance) {
        // History combines the auth holder, the inmate store and the transaction API.
        instance.presenter = new HistoryPresenter(new AppNavigator(app.router()), app.authHolder(), app.inmateStore(),
                app.transactionApi());
    }

    /** An inmate's detail: its balance, visits, calls setting and funds settings. */
    @Override
    public void inject(com.tallafen.visitor.ui.fragment.home.InmateDetailFragment instance) {
        // The presenter navigates within the tab. Inmate changes are observed through a new
        // InmateObserver on the inmate DAO. The account service combines the payment, inmate and
        // registration repositories, each built here over its own API.
        home.InmateDetailFragmentInjector.injectPresenter(instance,
                new com.tallafen.visitor.presentation.presenter.home.InmateDetailPresenter(app.dispatchers(),
                        RepositoryRegistry.INSTANCE.getScreenNavigator(),
                        app.notificationRepository(), app.database().inmateDao(),
                        new app.conversation.usecases.InmateObserver(app.dispatchers(), app.database().inmateDao()),
                        new app.inmate2.InmateAccountService(new data.remote.payment.CaldaDorRepository(
                                new data.remote.payment.CaldaDorRemoteSource(app.paymentApi())),
                                new mivatia.InmateRepository(app.inmateApi()), new registration.RegistrationRepository(app.api())),
                        app.inmateSubject(), app.heartbeatRepository(), new app.visits.VisitMessages(context())));
    }

    /** The pending connections of the home tab. */
    @Override
    public void inject(com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment instance) {
        // Pending items navigate within the tab and read facilities, the inmate DAO and the
        // payment gateway.
        home.PendingMivatiaFragmentInjector.injectPresenter(instance,
                new com.tallafen.visitor.presentation.presenter.home.PendingMivatiaPresenter(
                        RepositoryRegistry.INSTANCE.getScreenNavigator(), app.authHolder(),
                        app.facilityRepository(), app.database().inmateDao(), app.paymentGateway()));
    }

    /**
     * The connected inmates with their balances: the sign-up's step after adding connections, whose Continue
     * ends the sign-up, and the account tab's, whose menu opens the transfer.
     */
    @Override
    public void inject(com.tallafen.visitor.ui.fragment.register.SignUp4Fragment instance) {
        // Navigates on the app navigator, not the tab's, and downloads through
        // app.downloadMivatia(). A new FacilityRepository is built for each injection.
        SignUp4FragmentInjection.injectPresenter(instance,
                new com.tallafen.visitor.presentation.presenter.register.SignUp4Presenter(navigator(), app.authHolder(),
                        app.database().inmateDao(), app.paymentGateway(), app.notificationRepository(),
                        app.heartbeatRepository(), new FacilityRepository(app.api()), app.downloadMivatia()));
    }
}
