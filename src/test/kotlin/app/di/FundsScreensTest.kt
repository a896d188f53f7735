package app.di

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.base.ViewIds
import app.chat.view.ChatView
import app.di5.RepositoryRegistry
import app.funds.ui.TransactionHistoryFragment
import app.nav.screen.OpaqueFragmentScreen
import app.navigation.screens.ManualRechargeScreen
import app.navigation.screens.TransferFundsScreen
import app.transaction2.FundType
import app.recharge.ManualRechargePayload
import app.ui.binding.FragmentTransferFundsBinding
import app.ui.binding.FragmentSignUp4Binding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.account.AccountFragment
import com.tallafen.visitor.ui.fragment.account.HistoryFragment
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment
import com.tallafen.visitor.ui.fragment.account.ManageCardsFragment
import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment
import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment
import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment
import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment
import home.HomeFragment
import home.HomeScreenFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import refund.ui.RefundsFragment
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import run.StartedActivities
import run.idleUntil
import run.textViews
import run.texts
import view.ChatViewState

/** J12: the funds screens that the program opens on its routers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FundsScreensTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val backend = BackendStandIn()
    private lateinit var component: AppComponent
    private lateinit var activity: MainActivity

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.frameContainer)

    @Before
    fun setUp() {
        component = backend.component
        backend.signIn()
        activity = activities.start(MainActivity::class.java).get()
        idleUntil { shown() is HomeScreenFragment }
        // The main screen downloads the visitor's inmates with their gateway and balances; the tests read those rows.
        idleUntil { runBlocking { component.inmateStore().getInmateById("101") }?.paymentProvider != null }
    }

    /** The in-call recharge of call 600 pays by the visitor's default card; the stand-in answers it unpaid. */
    @Test
    fun manualRechargeByTheDefaultCardIsAnsweredUnpaid() {
        component.router().navigateTo(ManualRechargeScreen(ManualRechargePayload("600", "100", "5.00", "occupant")))
        idleUntil { shown() is ManualRechargeFragment }
        val view = shown()!!.requireView()
        val method = view.findViewById<TextView>(R.id.textPaymentMethod)
        idleUntil { method.text.isNotEmpty() }
        assertEquals("Visa ending in 4242", method.text.toString())
        assertEquals("Sam Stone", view.findViewById<TextView>(R.id.textName).text.toString())

        view.findViewById<View>(R.id.buttonAddFunds).findViewById<View>(R.id.button).performClick()
        val decor = activity.window.decorView
        idleUntil { "Funds not added" in texts(decor) }
        assertTrue(texts(decor).toString(), "Funds not added" in texts(decor))
        assertTrue(shown() is ManualRechargeFragment)
    }

    /** The manual recharge screen's view state gives a view attached later each kept call: the title and the payment token. */
    @Test
    fun manualRechargeStateGivesAViewAttachedLaterItsTitleAndToken() {
        val state = ChatViewState()
        state.showTitle("Sam Stone")
        state.showToast("token")

        val calls = mutableListOf<String>()
        state.attachView(Proxy.newProxyInstance(ChatView::class.java.classLoader, arrayOf(ChatView::class.java)) { view, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(view)
                "equals" -> view === args[0]
                else -> calls += method.name
            }
        } as ChatView)

        assertEquals(listOf("showTitle", "showToast"), calls)
    }

    /** Opens the chooser by its label and taps the inmate's row; the transfer screen then shows that inmate. */
    private fun pick(label: Int, name: String) {
        shown()!!.requireView().findViewById<View>(label).performClick()
        val row = { (shown() as? InmateChooserAccountFragment)?.view?.let { textViews(it) }?.firstOrNull { it.text == name } }
        idleUntil { row() != null }
        row()!!.performClick()
        idleUntil { (shown() as? TransferFundsFragment)?.view?.let { name in texts(it) } == true }
    }

    /** Inmate 100's general funds go to inmate 101, less the destination facility's transfer fee of 0.50. */
    @Test
    fun transferMovesFundsBetweenTwoPickedInmates() {
        component.router().navigateTo(TransferFundsScreen)
        idleUntil { shown() is TransferFundsFragment }
        pick(R.id.label11, "Sam Stone")
        pick(R.id.label12, "Rita Reyes")
        val form = DataBindingUtil.getBinding<FragmentTransferFundsBinding>(shown()!!.requireView())!!
        assertEquals("Sam Stone", form.label10.text.toString())
        assertEquals("Rita Reyes", form.label9.text.toString())

        form.inputField.setText("3.00")
        form.button.performClick()
        val month = java.time.LocalDate.now().toString().take(7)
        val received = { runBlocking { component.transactionApi().transactionHistory("101", month, FundType.GeneralFunds) } }
        idleUntil { received().isNotEmpty() }
        assertEquals("Transfer in", received().single().activity)
        assertEquals("2.50", received().single().amount)
    }

    /** An amount no more than the destination facility's fee (0.50) is refused on the screen and nothing is sent. */
    @Test
    fun transferOfNoMoreThanTheFeeIsRefused() {
        component.router().navigateTo(TransferFundsScreen)
        idleUntil { shown() is TransferFundsFragment }
        pick(R.id.label11, "Sam Stone")
        pick(R.id.label12, "Rita Reyes")
        val form = DataBindingUtil.getBinding<FragmentTransferFundsBinding>(shown()!!.requireView())!!
        assertEquals("Transfer fee: 0.50", form.label3.text.toString())

        form.inputField.setText("0.50")
        form.button.performClick()
        val decor = activity.window.decorView
        idleUntil { "Amount too small" in texts(decor) }
        assertTrue(texts(decor).toString(), "Amount too small" in texts(decor))
        val month = java.time.LocalDate.now().toString().take(7)
        assertTrue(runBlocking { component.transactionApi().transactionHistory("101", month, null) }.isEmpty())
    }

    /** The account tab's history lists this month's transactions of the visitor's inmates: a transfer's two. */
    @Test
    fun historyListsTheMonthsTransactions() {
        val part = { name: String, value: String -> MultipartBody.Part.createFormData(name, value) }
        component.fundsApi().transfer(part("inmate_id", "100"), part("target_inmate_id", "101"), part("amount", "5.00")).blockingGet()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        shown()!!.requireView().findViewById<View>(ViewIds.processing_message).performClick()
        idleUntil { shown() is HistoryFragment }
        val view = shown()!!.requireView()
        idleUntil { texts(view).any { it.startsWith("Transfer in") } }
        assertTrue(texts(view).toString(), texts(view).any { it.startsWith("Transfer in · Rita Reyes") })
        assertTrue(texts(view).toString(), texts(view).any { it.startsWith("Transfer out · Sam Stone") })
        // The rows lie below the toolbar, not under it.
        val top = { v: View -> IntArray(2).also(v::getLocationInWindow)[1] }
        val toolbar = view.findViewById<View>(R.id.toolbar)
        assertTrue(textViews(view).filter { it.text.startsWith("Transfer") }.all { top(it) >= top(toolbar) + toolbar.height })
    }

    /** The account tab's payment methods list the visitor's saved card and open the page that manages the cards. */
    @Test
    fun paymentMethodsListTheSavedCardAndOpenTheCardsPage() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        shown()!!.requireView().findViewById<View>(ViewIds.money_message).performClick()
        val card = "Card ending in 4242"
        idleUntil { (shown() as? PaymentMethodsFragment)?.view?.let { card in texts(it) } == true }
        assertTrue(texts(shown()!!.requireView()).toString(), card in texts(shown()!!.requireView()))

        shown()!!.requireView().findViewById<View>(R.id.manageCardsButton).performClick()
        idleUntil { (shown() as? ManageCardsFragment)?.view?.let { card in texts(it) } == true }
        assertTrue(texts(shown()!!.requireView()).toString(), card in texts(shown()!!.requireView()))
    }

    private val frame = Duration.ofMillis(20)

    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    private fun nodes() = root(shown()!!.requireView())?.semanticsOwner?.getAllSemanticsNodes(false).orEmpty()

    // Compose lays out a changed part of the screen when the view draws, which Robolectric's legacy graphics never does:
    // the test lays the screen out before reading what layout makes (the list's rows, a new button's place).
    private fun layOut() = root(shown()!!.requireView())!!.measureAndLayoutForTest()

    private fun composeTexts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun click(node: SemanticsNode) =
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()

    /** Opens the Compose history on the screen navigator after a transfer from inmate 100 to 101, on its General Funds tab. */
    private fun openGeneralFundsHistory() {
        val part = { name: String, value: String -> MultipartBody.Part.createFormData(name, value) }
        component.fundsApi().transfer(part("inmate_id", "100"), part("target_inmate_id", "101"), part("amount", "5.00")).blockingGet()
        // The refresh spinner animates without end: frames then follow the looper's clock, which idleUntil moves on.
        ShadowChoreographer.setPaused(true)
        RepositoryRegistry.screenNavigator.navigateTo2(OpaqueFragmentScreen)
        idleUntil(frame) { shown() is TransactionHistoryFragment }
        idleUntil(frame) { "Sam Stone" in composeTexts() }
        assertTrue(composeTexts().toString(), composeTexts().containsAll(listOf("Transactions", "Talk to Me", "General Funds", "Sam Stone")))
        click(nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "General Funds" } })
    }

    /** The Compose history lists the first inmate's rows of the chosen fund for this month. */
    @Test
    fun transactionHistoryListsTheChosenFundsRows() {
        openGeneralFundsHistory()
        idleUntil(frame) { layOut(); "Transfer out" in composeTexts() }
        assertTrue(composeTexts().toString(), composeTexts().containsAll(listOf("Transfer out", "-\$5.00", "Sam Stone")))
    }

    /** The history's download writes the month's statement that the backend serves, and opens it as a PDF. */
    @Test
    fun transactionHistoryDownloadsTheMonthsStatement() {
        openGeneralFundsHistory()
        val download = { nodes().lastOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.boundsInRoot.top > 100f } }
        idleUntil(frame) { layOut(); download() != null }
        click(download()!!)
        var opened: Intent? = null
        idleUntil(frame) {
            opened = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.type == "application/pdf" }
            opened != null
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("com.tallafen.visitor.files", opened!!.data!!.authority)
        val statement = File(activity.cacheDir, "downloads").listFiles()!!.single()
        assertTrue(statement.readText().startsWith("%PDF"))
        assertTrue(statement.readText(), "Transfer out  -5.00  15.00" in statement.readText())
    }

    /** The Compose nodes of every window: the screen's, and a drop-down menu's popup over it. */
    private fun windowNodes(): List<SemanticsNode> {
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getWindowViews").invoke(it.getMethod("getInstance").invoke(null)) }
        return (windows as List<*>).mapNotNull { root(it as View) }.onEach { it.measureAndLayoutForTest() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    private fun withText(text: String) = windowNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun typeAmount(amount: String) =
        nodes().last { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(amount))

    /**
     * The account tab's refunds page, with the backend's refund settings, checks each amount against Rita Reyes' stored
     * balance (her talk-to-me funds, 60.00, as the heartbeat gives them) and sends one within it, which the backend takes
     * from those funds, so that the balance shown drops by it. The account's balance entry is opened first: the heartbeat
     * that its download publishes from the IO thread reaches its views on the main one, so later screens are laid out.
     */
    @Test
    fun refundsPageChecksTheAmountAgainstTheShownBalanceAndSendsTheRequest() {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemAccount
        idleUntil { shown() is AccountFragment }
        shown()!!.requireView().findViewById<View>(ViewIds.flags_message).performClick()
        val balance = { (shown() as? SignUp4Fragment)?.view?.let { DataBindingUtil.getBinding<FragmentSignUp4Binding>(it) }?.hintText?.text?.toString() }
        idleUntil { balance() == "65.00" }
        // Its download, run again once the screen shows the total, publishes the heartbeat from the IO thread as on resume.
        val download = CoroutineScope(Dispatchers.IO).async { component.downloadMivatia()() }
        idleUntil { download.isCompleted }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { shown() is AccountFragment }
        // The progress spinner animates without end: frames then follow the looper's clock, which idleUntil moves on.
        ShadowChoreographer.setPaused(true)
        shown()!!.requireView().findViewById<View>(ViewIds.connections_message).performClick()
        val info = "A refund goes back to the card that paid."
        idleUntil(frame) { shown() is RefundsFragment && info in composeTexts() }
        assertTrue(composeTexts().toString(), composeTexts().containsAll(listOf("Refunds", info, "Refund inmate")))
        click(nodes().first { it.config.contains(SemanticsProperties.EditableText) })
        idleUntil(frame) { withText("Rita Reyes") != null }
        click(withText("Rita Reyes")!!)
        idleUntil(frame) { layOut(); nodes().any { it.config.contains(SemanticsActions.SetText) } }

        val shows = { part: String -> idleUntil(frame) { layOut(); composeTexts().any { part in it } }; composeTexts().any { part in it } }
        typeAmount("2")
        assertTrue("the minimum: ${composeTexts()}", shows("\$5.00"))
        typeAmount("60.01")
        assertTrue("over the balance: ${composeTexts()}", shows("more than the inmate's balance"))
        // Over the automatic maximum (50.00) and within the balance.
        typeAmount("55")
        assertTrue("the review: ${composeTexts()}", shows("Larger refunds are reviewed before they are paid."))
        typeAmount("10")
        assertTrue("the fee: ${composeTexts()}", shows("1.5%"))
        click(nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Send" } })
        idleUntil(frame) { withText("Your refund request was received.") != null }
        val month = java.time.LocalDate.now().toString().take(7)
        val history = runBlocking { component.transactionApi().transactionHistory("101", month, FundType.TalkToMeFunds) }
        assertEquals(history.toString(), "-10.00", history.singleOrNull { it.activity == "Refund" }?.amount)

        // The dialog's Ok closes the page; the account's balance entry shows the talk-to-me funds' total, 65.00 less the refund.
        click(withText("Ok")!!)
        idleUntil(frame) { shown() is AccountFragment }
        shown()!!.requireView().findViewById<View>(ViewIds.flags_message).performClick()
        idleUntil(frame) { balance() == "55.00" }
        assertEquals("55.00", balance())

        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemHome
        val rows = { ((shown() as? HomeScreenFragment)?.childFragmentManager?.findFragmentById(R.id.container) as? HomeFragment)?.binding?.itemList }
        idleUntil(frame) { "Sam Stone" in texts(rows()) }
        assertTrue(texts(rows()).toString(), texts(rows()).containsAll(listOf("Sam Stone", "Rita Reyes")))
    }
}
