/*
 * Checks account flows against the backend server that the BackendStandIn rule runs. Before each
 * test, setUp takes the app's AppComponent and signs the seeded visitor in, so every test starts
 * signed in. The account deleter and auth interactor return RxJava sources; the tests subscribe to
 * them with test consumers and run them through await before asserting. The presenter tests build
 * an AccountFragment, inject it through FragmentGraph and call the presenter directly, without
 * showing the fragment.
 */
package app.di

import android.os.Looper
import app.views2.ChatView
import org.junit.Rule
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import io.reactivex.observers.BaseTestConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.idleUntil

/**
 * J11: the signed-in visitor edits the account, deletes it and signs out, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * JUnit runs this rule's before(), which starts the server and sets the API URL property,
     * ahead of setUp, and runs its after() once the test ends.
     */
    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    /**
     * Polls until the consumer has a value, an error or a completion, for at most 10 seconds. It
     * returns the consumer either way, so a timeout shows up as an empty consumer in the assertion
     * that follows. Each pass idles the main Looper so that work posted to the main thread can
     * run.
     */
    private fun <T : BaseTestConsumer<*, *>> await(consumer: T): T {
        val end = System.currentTimeMillis() + 10_000
        while (consumer.valueCount() == 0 && consumer.errorCount() == 0 && consumer.completions() == 0L &&
            System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return consumer
    }

    @Test
    fun signedInVisitorIsShownWithName() {
        // The !! relies on the sign-in in setUp having filled the auth holder.
        val user = component.authHolder().user!!
        assertEquals("Vera", user.firstName)
        assertEquals("Visitor", user.lastName)
    }

    @Test
    fun editedRegistrationComesBackFromTheBackend() {
        val deleter = component.accountDeleter()
        // single() fails the test if the call emitted no value or more than one, which includes a
        // timeout in await.
        val answer = await(deleter.updateRegistration(email = "vera@example.com", zip = "97301",
            isNotificationSubscriptionEnabled = true).test()).values().single()

        // A failed answer throws here, before the field checks run.
        val user = answer.getOrThrow()
        assertEquals("vera@example.com", user.email)
        assertEquals("97301", user.zipCode)
        assertTrue(user.isNotificationSubscriptionEnabled)
    }

    @Test
    fun deletedAccountCannotSignInAndLogoutForgetsTheVisitor() {
        // The account is deleted first and logout runs after it, so the assertions that follow see
        // the state left by both calls.
        await(component.accountDeleter().deleteAccount().test()).assertValue(Unit)
        await(component.authInteractor().logout().test()).assertComplete()

        assertNull(component.authHolder().user)
        // A refused login is expected as one value with ok false, not as an error, since single()
        // over the values would fail on an error.
        val again = await(component.authInteractor().logIn("visitor@example.com", "visitor-pass").test())
        assertFalse(again.values().single().ok)
    }

    @Test
    fun accountTabPresenterShowsTheVisitorsNameOnItsView() {
        val fragment = AccountFragment()
        FragmentGraph(component, fragment).inject(fragment)
        val messages = mutableListOf<String>()
        // Only showMessage records anything; the name check reads the last message it received.
        val view = object : ChatView {
            override fun showMessage(message: String) { messages += message }
            override fun showSubtitle(subtitle: String) {}
            override fun showHint(hint: String) {}
            override fun hideKeyboard() {}
            override fun showWarning3(warning: String) {}
            override fun setSendEnabled(enabled: Boolean) {}
            override fun clearInput() {}
            override fun showInfo(info: String) {}
            override fun showError(error: String) {}
            override fun finishChat() {}
            override fun setInputText(text: String) {}
            override fun showErrorMessage(message: String?) {}
            override fun showErrorCode(code: Int) {}
            override fun showWarning(message: String) {}
            override fun showMain() {}
            override fun onPageSelected(position: Int) {}
        }

        // The view is attached before bindAccountInfo runs, so the call has a view to report to.
        fragment.presenter.attachView(view)
        fragment.presenter.bindAccountInfo()

        assertEquals("Vera Visitor", messages.last())
    }

    @Test
    fun notificationsSwitchedWhileTheBackendIsUnreachableKeepTheStoredFlag() {
        val fragment = AccountFragment()
        FragmentGraph(component, fragment).inject(fragment)
        // The stored flag is read before the server stops, while the signed-in user is still in
        // place.
        val before = component.authHolder().user!!.isNotificationSubscriptionEnabled
        // With the server stopped, the notification update request cannot reach it.
        backend.server.stop()

        // Asks for the opposite of the stored flag, so the test would see any change if the app
        // wrote the flag without the server's answer.
        if (before) fragment.presenter.disableNotifications() else fragment.presenter.enableNotifications()
        idleUntil { component.authHolder().user!!.isNotificationSubscriptionEnabled == before }

        assertEquals(before, component.authHolder().user!!.isNotificationSubscriptionEnabled)
    }
}
