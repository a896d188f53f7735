package app.di

import air.HomeWAV.R
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.Call
import app.navigation.screens.AppNavigator
import app.ui.main.VisitorMessageView
import backend.Backend
import com.tallafen.visitor.App
import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter
import config.NetworkConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J11, report a bug: the problems checked on the form are reported for the visitor's last call.
 */
@RunWith(RobolectricTestRunner::class)
class ReportBugTest {

    private val backend = Backend()
    private lateinit var component: AppComponent
    private val shown = mutableListOf<Int>()
    private val view = object : VisitorMessageView {
        override fun showErrorMessage(message: String?) {}
        override fun showErrorCode(code: Int) { shown += code }
        override fun showWarning(message: String) {}
        override fun showMain() {}
    }

    @Before
    fun setUp() {
        backend.start(0)
        System.setProperty(NetworkConfiguration.API_URL_PROPERTY, "http://localhost:${backend.port()}/")
        component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
        val login = component.authInteractor().logIn("visitor@example.com", "visitor-pass").test()
        awaitUntil { login.valueCount() > 0 }
    }

    @After
    fun tearDown() {
        component.database().close()
        backend.stop()
        System.clearProperty(NetworkConfiguration.API_URL_PROPERTY)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun report(problems: String) {
        val presenter = ReportBugPresenter(AppNavigator(component.router()), component.api(),
            component.database().callDao())
        presenter.attachView(view)
        presenter.reportProblems(problems)
        awaitUntil { shown.isNotEmpty() }
    }

    @Test
    fun problemsOfTheLastCallAreReported() {
        runBlocking { component.database().callDao().saveCall(Call(id = "100")) }

        report("mv")

        assertEquals(listOf(R.string.success_report), shown)
    }

    @Test
    fun withoutACallNothingIsReported() {
        report("s")

        assertEquals(listOf(R.string.error_no_calls), shown)
    }
}
