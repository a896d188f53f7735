/*
 * Bodiless abstract class whose only role is to implement, in one type, the injector and component
 * interfaces for the app's fragments, screens, dialogs, calls, chat, capture, funds and visits,
 * plus the fragment view-model factory entry point and GeneratedComponent. Code holding a
 * component object of a concrete subclass casts it to one narrow interface and calls its inject
 * method; HelpFragmentBase, for example, casts to HelpInjector, and EditAccountInjector,
 * EditPhotosInjector and AccountFragmentComponent used by the other fragment bases are all in this
 * list.
 */
package app.di;

import app.ui.DialogInjector;
import app.ui.ScreenInjector;
import app.ui.UiInjector;
import app.funds.PaymentHistoryInjector;
import app.funds.PaymentInjector;
import app.funds.PaymentMethodInjector;
import app.funds.TwilioCallViewModel;
import app.funds.ui.FundsInjector;
import app.camera.AddCardInjector;
import app.camera.AddConnectionSignUpInjector;
import app.camera.DocumentCropInjector;
import app.camera.FaceRecognitionInjector;
import app.camera.IdRecognitionInjector;
import app.camera.SignUp1Injector;
import app.camera.SignUp2Injector;
import app.camera.SignUp4Injector;
import app.call.CallInjector;
import app.call.twilio.TwilioInjector;
import app.call2.Call2Injector;
import app.inject.AccountFragmentComponent;
import app.inject.AddConnectionInjector;
import app.inject.BaseFragmentInjector;
import app.inject.EditAccountInjector;
import app.inject.EditPhotosInjector;
import app.inject.FragmentComponentInjector;
import app.inject.HelpInjector;
import app.inject.InmateChooserAccountInjector;
import app.inject.NestedEditPhotosInjector;
import app.inject.NotificationListInjector;
import app.inject.ReportBugInjector;
import app.inject.TestVideoInjector;
import app.inject.TransferFundsFragmentComponent;
import app.teldabex.TeldaBexInjector;
import app.visits.fragments.ChooserFragmentInjector;
import app.visits.fragments.DateChooserFragmentInjector;
import app.visits.fragments.InmateChooserFragmentInjector;
import app.visits.fragments.TimeChooserFragmentInjector;
import app.visits.fragments.VisitDetailsFragmentInjector;
import app.visits.fragments.VisitsFragmentInjector;
import auth.injection.SignInComponent;
import auth.injection.VerifyCodeComponent;
import auth.injection.VerifyMethodComponent;
import browser.BrowserInjector;
import capture.view.ChangeEnvironmentViewModel;
import chat.ChatFragmentInjector;
import chat.ChatInjector;
import chat.gallery.GalleryInjector;
import components.GeneratedComponent;
import entrypoints.ComponentInjector;
import home.HomeInjector;
import home.InmateDetailInjector;
import home.PendingMivatiaInjector;
import home.TutorialsInjector;
import media.capture.CaptureInjector;
import media.capture.CaptureSettingsInjector;
import refund.ui.RefundInjector;
import register.FragmentInjector;
import license.LicenseInjector;
import contacts.ContactsEditInjector;
import contacts.ContactsInjector;
import navigation.NavigationInjector;
import config.ConfigInjector;
import viewmodels.ViewModelFactories;

/**
 * A new injector interface has to be added to this list too: a cast to an interface the component
 * does not implement still compiles, because the target is an interface, but fails at run time
 * with ClassCastException. Types whose names end in ViewModel are implemented here as interfaces
 * and follow the same rule. Since the class is abstract and declares nothing, a concrete subclass
 * must supply every abstract interface method.
 */
public abstract class AppComponentBase implements BrowserInjector,
        FundsInjector, RefundInjector, FragmentInjector,
        UiInjector, DialogInjector, ScreenInjector, AccountFragmentComponent, FragmentComponentInjector,
        AddConnectionInjector, EditAccountInjector, EditPhotosInjector, HelpInjector, InmateChooserAccountInjector,
        NestedEditPhotosInjector, NotificationListInjector, BaseFragmentInjector, ReportBugInjector, TestVideoInjector,
        TransferFundsFragmentComponent, SignInComponent, VerifyCodeComponent,
        VerifyMethodComponent, TeldaBexInjector, CallInjector,
        Call2Injector, TwilioInjector, ConfigInjector, ChatInjector, ChatFragmentInjector,
        NavigationInjector, GalleryInjector, CaptureInjector, CaptureSettingsInjector,
        ChangeEnvironmentViewModel, HomeInjector, InmateDetailInjector,
        PendingMivatiaInjector, TutorialsInjector, TwilioCallViewModel, PaymentMethodInjector,
        PaymentHistoryInjector, PaymentInjector, AddCardInjector, AddConnectionSignUpInjector,
        DocumentCropInjector, FaceRecognitionInjector, IdRecognitionInjector, SignUp1Injector,
        SignUp2Injector, SignUp4Injector, ContactsInjector, ContactsEditInjector, LicenseInjector,
        DateChooserFragmentInjector, InmateChooserFragmentInjector, TimeChooserFragmentInjector,
        VisitDetailsFragmentInjector, ChooserFragmentInjector, VisitsFragmentInjector,
        ComponentInjector, ViewModelFactories.FragmentFactoryEntryPoint, GeneratedComponent {}
