package app.di

import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Rule
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.model.HeartbeatService
import com.tallafen.visitor.presentation.presenter.register.SignUp2Presenter
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.activity.auth.LoginActivity
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment
import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment
import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment
import app.ui.binding.FragmentSignUp4Binding
import app.ui.binding.FragmentAddConnectionBinding
import androidx.databinding.DataBindingUtil
import io.reactivex.schedulers.Schedulers
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil
import run.texts
import timber.log.Timber
import viewstate.CreateAccountView
import views.FacilityView

/**
 * J2 / J4: a new visitor's sign-up form, sent through the app's sign-up classes with the device's push
 * token (Firebase, started by its init provider as the system does), creates the account at the backend
 * stand-in and opens the verification; the accepted code goes on to adding connections (back returns to
 * the verification), whose request reaches the backend, and then to the connected inmates, which show the
 * inmate just added with its balance; their "Continue" leads through the welcome slides to the main
 * screen. A second visitor's sign-up in the same process lists its own inmate. An e-mail that has an
 * account already is refused; a push token that can't be had is shown on the form.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @get:Rule
    val activities = StartedActivities()
    @get:Rule
    val backend = BackendStandIn()
    private val screen = object : CreateAccountView {
        var loading: Boolean? = null
        var error: String? = null
        var onMainThread = true
        override fun setLoading(show: Boolean) { loading = show }
        override fun showErrorMessage(message: String?) {
            error = message
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
        }
        override fun showErrorCode(code: Int) { error = "code $code" }
        override fun showWarning(message: String) { error = message }
        override fun showMain() {}
    }

    /** Sends the form as the sign-up screen does, through the graph's interactor. */
    private fun signUp(email: String) {
        val context = ApplicationProvider.getApplicationContext<App>()
        val component = backend.component
        // The first step's two photos (file addresses are sent as they are).
        val photo = { name: String -> Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }) }
        component.registrationInteractor().storePhotos(photo("face.jpg"), photo("id.jpg"))
        val presenter = SignUp2Presenter(component.router(), component.registrationInteractor(), component.userLegacyProvider())
        presenter.attachView(screen)
        screen.loading = null
        presenter.onSubmitClicked("newvisitor", email, "new-pass", "new-pass", "Nina", "New", "1990-04-02",
            "555-0199", "1 Main St", "Salem", "Oregon", "97301", true)
        val end = System.currentTimeMillis() + 10_000
        while (screen.loading != false && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the sign-up from the program's start, as the sign-in screen's link does. */
    private fun startSignUp() = activities.start(LoginActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
        .putExtra("show logout dialog", LoginActivity.LoginAction.SHOW_SIGNUP_SCREEN)).also { started ->
        idleUntil { started.get().shown() is CreateAccountFlowFragment }
    }

    private fun LoginActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    private fun LoginActivity.view(id: Int) = shown()!!.requireView().findViewById<View>(id)

    /** The code goes to the account's e-mail (the stand-in's outbox is its console) and is entered. */
    private fun LoginActivity.verify() {
        idleUntil { shown() is VerifyMethodFragment }
        val console = System.out
        val outbox = ByteArrayOutputStream()
        System.setOut(PrintStream(outbox, true))
        try {
            view(R.id.confirmButton).performClick()
            idleUntil { shown() is VerifyCodeFragment }
        } finally {
            System.setOut(console)
        }
        (view(R.id.editText) as EditText).setText(Regex("is (\\d{6})").find(outbox.toString())!!.groupValues[1])
        view(R.id.button_00a2).performClick()
        idleUntil { shown() is AddConnectionSignUpFragment }
    }

    /**
     * A facility and one of its inmates are chosen; the connected inmates then show the inmate just
     * added, with its balance from the heartbeat service that the step starts.
     */
    private fun LoginActivity.connect(facility: String, inmate: String, balance: String) {
        val row = { (view(R.id.item_list) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView as? FacilityView }
        val spinner = { index: Int -> row()?.getChildAt(index) as? Spinner }
        val items = { index: Int -> spinner(index)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }.orEmpty() }
        idleUntil { facility in items(0) }
        spinner(0)!!.setSelection(items(0).indexOf(facility))
        idleUntil { items(1).any { it.startsWith(inmate) } }
        spinner(1)!!.setSelection(items(1).indexOfFirst { it.startsWith(inmate) })
        idleUntil { view(R.id.secondary).visibility == View.VISIBLE }
        view(R.id.secondary).performClick()

        idleUntil { shown() is SignUp4Fragment }
        idleUntil { shadowOf(application).nextStartedService?.component?.className == HeartbeatService::class.java.name }
        // The service starts once the step has the visitor's inmates to list, so its answers come after them.
        val mivatia = backend.component.database().inmateDao().fetchMivatiaByVisitor(backend.component.authHolder().user!!.visitorId!!)
        idleUntil { mivatia.blockingFirst().isNotEmpty() }
        val heartbeats = Robolectric.buildService(HeartbeatService::class.java).create()
        val list = DataBindingUtil.getBinding<FragmentSignUp4Binding>(shown()!!.requireView())!!
        idleUntil { inmate in texts(list.recyclerView) && list.hintText.text.isNotEmpty() }
        assertTrue(texts(list.recyclerView).toString(), inmate in texts(list.recyclerView))
        assertEquals(balance, list.hintText.text.toString())
        heartbeats.destroy()
    }

    @Test
    fun newVisitorGetsAnAccountVerifiesItAddsAConnectionAndReachesTheMainScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.tallafen.visitor.firebaseinitprovider")
        val signUp = startSignUp()
        val login = signUp.get()
        val shown = { login.shown() }
        val view = { id: Int -> login.view(id) }
        signUp("nina@example.com")

        assertNull(screen.error)
        // The account's address shows the state sent.
        assertEquals("Oregon", backend.component.authHolder().user?.usState)
        // The new visitor is the stored one, which the add-connection step watches.
        assertEquals("nina@example.com", backend.component.database().configDao().getConfig()
            .subscribeOn(Schedulers.io()).blockingGet().email)
        login.verify()

        // The accepted code goes on to adding connections; back returns to the verification.
        assertTrue(backend.component.authHolder().user!!.isVerified)
        login.onBackPressedDispatcher.onBackPressed()
        idleUntil { shown() is VerifyCodeFragment }
        view(R.id.button_00a2).performClick()

        // The facility requires a photo ID, which the visitor gave at sign-up.
        idleUntil { shown() is AddConnectionSignUpFragment }
        login.connect("North County Facility", "Sam Stone", "5.00")

        // The stand-in now holds the account, so its e-mail can't sign up again.
        signUp("nina@example.com")

        assertEquals("This email is already registered", screen.error)
        assertTrue(shown() is SignUp4Fragment)

        // Their "Continue" ends the sign-up: the welcome slides, once, and their button the main screen.
        view(R.id.submitButton).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        // The slides cover the sign-up, which a device pauses for them.
        signUp.pause()
        val welcome = activities.start(WelcomeActivity::class.java, next).get()
        signUp.stop()
        welcome.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertTrue(backend.component.authHolder().isWelcomeShown())

        // The program starts again in the same process (as after a sign-out) and a second visitor signs up:
        // its connected inmates' step shows its own inmate, with the stand-in's balance (no talk-to-me funds
        // seeded), not the first visitor's heartbeat answer, and nothing is logged as an error.
        val errors = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { if (priority >= Log.ERROR) errors += message }
        }
        Timber.plant(tree)
        val again = startSignUp().get()
        signUp("omar@example.org")
        again.verify()
        again.connect("Lake Road Facility", "Tom Tran", "0.00")
        Timber.uproot(tree)
        assertEquals(listOf<String>(), errors)
    }

    /** A connection row that the visitor adds once the relationships have loaded offers them too. */
    @Test
    fun anAddedConnectionOffersTheRelationships() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.tallafen.visitor.firebaseinitprovider")
        val login = startSignUp().get()
        signUp("rita@example.com")
        login.verify()
        val relationships = { position: Int ->
            val row = (login.view(R.id.item_list) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView as? FacilityView
            (row?.getChildAt(2) as? Spinner)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }.orEmpty()
        }
        idleUntil { relationships(0).isNotEmpty() }
        DataBindingUtil.getBinding<FragmentAddConnectionBinding>(login.shown()!!.requireView())!!.titleText.performClick()
        idleUntil { relationships(1).isNotEmpty() }
        assertEquals(relationships(0), relationships(1))
    }

    @Test
    fun aPushTokenThatCantBeHadIsShownOnTheForm() {
        // A process in which Firebase has not started.
        FirebaseApp.clearInstancesForTest()

        signUp("nina@example.com")

        assertTrue(screen.error!!.contains("FirebaseApp is not initialized"))
        assertTrue(screen.onMainThread)
    }
}
