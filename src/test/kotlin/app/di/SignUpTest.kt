package app.di

import android.content.Intent
import android.os.Looper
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
import app.ui.binding.ListScreenBinding3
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
import viewstate.CreateAccountView
import views.FacilityView

/**
 * J2 / J4: a new visitor's sign-up form, sent through the app's sign-up classes with the device's push
 * token (Firebase, started by its init provider as the system does), creates the account at the backend
 * stand-in and opens the verification; the accepted code goes on to adding connections (back returns to
 * the verification), whose request reaches the backend, and then to the connected inmates, which show the
 * inmate just added with its balance; their "Continue" leads through the welcome slides to the main
 * screen. An e-mail that has an account already is refused; a push token that can't be had is shown on
 * the form.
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

    @Test
    fun newVisitorGetsAnAccountVerifiesItAddsAConnectionAndReachesTheMainScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.tallafen.visitor.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<App>()
        val login = activities.start(LoginActivity::class.java, Intent(app, LoginActivity::class.java)
            .putExtra("show logout dialog", LoginActivity.LoginAction.SHOW_SIGNUP_SCREEN)).get()
        val shown = { login.supportFragmentManager.findFragmentById(R.id.container) }
        val view = { id: Int -> shown()!!.requireView().findViewById<View>(id) }
        idleUntil { shown() is CreateAccountFlowFragment }
        signUp("nina@example.com")

        assertNull(screen.error)
        // The account's address shows the state sent.
        assertEquals("Oregon", backend.component.authHolder().user?.usState)
        // The new visitor is the stored one, which the add-connection step watches.
        assertEquals("nina@example.com", backend.component.database().configDao().getConfig()
            .subscribeOn(Schedulers.io()).blockingGet().email)
        idleUntil { shown() is VerifyMethodFragment }

        // The code goes to the account's e-mail (the stand-in's outbox is its console) and is entered.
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

        // The accepted code goes on to adding connections; back returns to the verification.
        idleUntil { shown() is AddConnectionSignUpFragment }
        assertTrue(backend.component.authHolder().user!!.isVerified)
        login.onBackPressedDispatcher.onBackPressed()
        idleUntil { shown() is VerifyCodeFragment }
        view(R.id.button_00a2).performClick()

        // A facility and one of its inmates are chosen; the facility requires a photo ID, which the
        // visitor gave at sign-up.
        idleUntil { shown() is AddConnectionSignUpFragment }
        val row = { (view(R.id.item_list) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView as? FacilityView }
        val spinner = { index: Int -> row()?.getChildAt(index) as? Spinner }
        val items = { index: Int -> spinner(index)?.adapter?.let { a -> (0 until a.count).map { a.getItem(it).toString() } }.orEmpty() }
        idleUntil { "North County Facility" in items(0) }
        spinner(0)!!.setSelection(items(0).indexOf("North County Facility"))
        idleUntil { items(1).any { it.startsWith("Sam Stone") } }
        spinner(1)!!.setSelection(items(1).indexOfFirst { it.startsWith("Sam Stone") })
        idleUntil { view(R.id.secondary).visibility == View.VISIBLE }
        view(R.id.secondary).performClick()

        // The connected inmates show the inmate just added, with its balance from the heartbeat service
        // that the step starts.
        idleUntil { shown() is SignUp4Fragment }
        idleUntil { shadowOf(app).nextStartedService?.component?.className == HeartbeatService::class.java.name }
        val heartbeats = Robolectric.buildService(HeartbeatService::class.java).create()
        val list = DataBindingUtil.getBinding<ListScreenBinding3>(shown()!!.requireView())!!
        idleUntil { "Sam Stone" in texts(list.recyclerView) && list.hintText.text.isNotEmpty() }
        assertTrue(texts(list.recyclerView).toString(), "Sam Stone" in texts(list.recyclerView))
        assertEquals("5.00", list.hintText.text.toString())
        heartbeats.destroy()

        // The stand-in now holds the account, so its e-mail can't sign up again.
        signUp("nina@example.com")

        assertEquals("This email is already registered", screen.error)
        assertTrue(shown() is SignUp4Fragment)

        // Their "Continue" ends the sign-up: the welcome slides, once, and their button the main screen.
        view(R.id.submitButton).performClick()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        val welcome = activities.start(WelcomeActivity::class.java, next).get()
        welcome.findViewById<View>(R.id.actionButton).performClick()
        idleUntil { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component?.className)
        assertTrue(backend.component.authHolder().isWelcomeShown())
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
