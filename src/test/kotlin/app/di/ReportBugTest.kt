/*
 * Tests bug reporting for the signed-in visitor. A ReportBugPresenter is built from the
 * component's router, API and call DAO, and its codes are collected through a recording view. The
 * database is closed after each test. A separate test checks that MessageViewState replays loading
 * to a view that attaches later.
 */
package app.di

import air.HomeWAV.R
import app.chat.Call
import app.navigation.screens.AppNavigator
import app.ui.main.MessageViewState
import app.ui.main.VisitorMessageView
import run.idleUntil
import org.junit.Rule
import com.tallafen.visitor.presentation.presenter.account.ReportBugPresenter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J11, report a bug: the problems checked on the form are reported for the visitor's last call.
 */
@RunWith(RobolectricTestRunner::class)
class ReportBugTest {

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    /**
     * Both the success and the error are shown as string resource codes, recorded in the order
     * they arrive.
     */
    private val shown = mutableListOf<Int>()
    private val loading = mutableListOf<Boolean>()
    /**
     * Records only error codes and loading changes; the other callbacks do nothing.
     */
    private val view = object : VisitorMessageView {
        override fun showErrorMessage(message: String?) {}
        override fun showErrorCode(code: Int) { shown += code }
        override fun showWarning(message: String) {}
        override fun showMain() {}
        override fun setLoading(show: Boolean) { loading += show }
    }

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
    }

    @After
    fun tearDown() {
        // The component's database is closed after each test.
        component.database().close()
    }

    private fun report(problems: String) {
        val presenter = ReportBugPresenter(AppNavigator(component.router()), component.api(),
            component.database().callDao())
        presenter.attachView(view)
        presenter.reportProblems(problems)
        // Returns once the presenter has shown its first code.
        idleUntil { shown.isNotEmpty() }
    }

    @Test
    fun problemsOfTheLastCallAreReported() {
        // A saved call with id 100 gives the report a last call to refer to.
        runBlocking { component.database().callDao().saveCall(Call(id = "100")) }

        report("mv")

        assertEquals(listOf(R.string.success_report), shown)
    }

    @Test
    fun withoutACallNothingIsReported() {
        // No call is saved, so the presenter answers with error_no_calls.
        report("s")

        assertEquals(listOf(R.string.error_no_calls), shown)
    }

    /** The screen's view state hands the loading state to its view, and keeps it for a view that attaches later. */
    @Test
    fun loadingStateReachesTheView() {
        val state = MessageViewState()
        // Loading is set before any view is attached; the view receives true when it attaches,
        // then false, so the list is exactly true, false.
        state.setLoading(true)
        state.attachView(view)
        state.setLoading(false)

        assertEquals(listOf(true, false), loading)
    }
}
