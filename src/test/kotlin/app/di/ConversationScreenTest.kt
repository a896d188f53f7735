package app.di

import java.time.Duration
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import authview.SignInView
import chat.item.ConversationFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.presentation.presenter.auth.SignInPresenter
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.StartedActivities
import run.idleUntil

/**
 * J8: a signed-in visitor opens the conversation with an inmate and sees its messages.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent

    @Before
    fun setUp() {
        component = backend.component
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
}
