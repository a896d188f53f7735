package app.di

import android.os.Looper
import java.time.Duration
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import authview.SignInView
import backend.Backend
import chat.item.ConversationFragment
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.pricing.dialog.ConfirmDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.ui.fragment.conversations.ConversationListFragment
import home.HomeScreenFragment
import kotlinx.coroutines.runBlocking
import com.tallafen.visitor.App
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import config.NetworkConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.StartedActivities
import run.idleUntil

/**
 * J8: a signed-in visitor opens the conversation with an inmate and sees its messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    @get:Rule
    val activities = StartedActivities()

    private val backend = Backend()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    private fun signIn() {
        var loading: Boolean? = null
        val presenter = SignInPresenter(component.router(), component.authInteractor())
        presenter.attachView(object : SignInView {
            override fun updateStatus() {}
            override fun resetStatus() {}
            override fun showLoading(isLoading: Boolean) { loading = isLoading }
            override fun onSubmitRequested() {}
            override fun showError(message: String?) {}
        })
        presenter.signIn("visitor@example.com", "visitor-pass")
        idleUntil(Duration.ofMillis(20)) { loading == false }
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun conversationShowsTheInmatesMessages() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil(Duration.ofMillis(20)) { shown() != null }
        val fragment = ConversationFragment.newInstance("100")
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, fragment).commitNow()
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationFragment && "Call me tomorrow" in texts(shown()!!.view) }
        assertTrue(texts(shown()?.view).toString(), "Call me tomorrow" in texts(shown()!!.view))
    }

    private fun <T : View> find(view: View?, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /** J8: the messages tab lists the inmates' conversations, and a tap on one opens it. */
    @Test
    fun tappingAConversationInTheMessagesTabOpensIt() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil(Duration.ofMillis(20)) { shown() is HomeScreenFragment }
        idleUntil(Duration.ofMillis(20)) { runBlocking { component.inmateStore().getInmateById("100") } != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemMessages
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationListFragment && "Sam Stone" in texts(shown()!!.view) }
        val list = find(shown()!!.view, RecyclerView::class.java)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Sam Stone" in texts(it) }

        row.performClick()
        idleUntil(Duration.ofMillis(20)) { shown() is ConversationFragment }
        assertTrue(shown().toString(), shown() is ConversationFragment)
    }

    /** J8: a text typed in the conversation is confirmed at its price, reaches the backend and shows as a row. */
    @Test
    fun sentTextIsConfirmedAtItsPriceAndShows() {
        signIn()
        val activity = activities.start(MainActivity::class.java).get()
        val shown: () -> Fragment? = { activity.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        idleUntil(Duration.ofMillis(20)) { shown() != null }
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameContainer, ConversationFragment.newInstance("100")).commitNow()
        val conversation = shown() as ConversationFragment
        idleUntil(Duration.ofMillis(20)) { "Call me tomorrow" in texts(conversation.view) && conversation.binding.sendButton.isEnabled }

        conversation.binding.messageInput.setText("See you Sunday")
        conversation.binding.sendButton.performClick()
        val dialog = { conversation.childFragmentManager.fragments.filterIsInstance<ConfirmDialogFragment>().firstOrNull() }
        idleUntil(Duration.ofMillis(20)) { dialog()?.dialog?.isShowing == true }
        (dialog()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        idleUntil(Duration.ofMillis(20)) { "See you Sunday" in texts(conversation.view) }
        assertTrue(texts(conversation.view).toString(), "See you Sunday" in texts(conversation.view))
        assertEquals("See you Sunday", component.accountApi().fetchMessages("100", 1).blockingGet().body!!.first().text)
    }
}
