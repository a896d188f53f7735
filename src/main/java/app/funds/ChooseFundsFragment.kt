package app.funds

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ext.setOnSpinnerItemSelected
import app.ext.showSnackbar
import app.ext.showWarningSnackbarFromFragment
import app.nav.screen.AddCardScreen
import app.nav.screen.PayNearMeOrderScreen
import app.nav.screen.PayNearMeScreen
import app.nav.screen.ResultListener
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.FormBinding
import app.ui.ext.setupCloseMenu
import app.ui2.BaseFragment
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.state.PaymentState

class ChooseFundsFragment : BaseFragment<FormBinding, ChooseFundsViewModel>(), ConnectionCheck,
  ConfirmDialogFragment.Listener, ResultListener {

  private var paymentDialog: ConfirmDialogFragment? = null
  override val viewModel by viewModels<ChooseFundsViewModel>()
  override val layoutResId: Int
    get() = R.layout.fragment_add_funds
  private val amountFilter = AmountInputFilter()
  private lateinit var toggles: List<ToggleButton>

  @Inject
  lateinit var router: ScreenNavigator

  override fun isConnected(): Boolean = viewModel.onDismissRequested()

  override fun bindViewModel(binding: FormBinding) {
    binding.viewModel = viewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedInstanceState?.let {
      // Reads the key written in onSaveInstanceState; a restored bundle without it throws here.
      viewModel.updatePaymentState(checkNotNull(it.getParcelable<PaymentState>("payment state")))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setupCloseMenu { isConnected() }
    // The order here sets the index passed to onPresetSelected, so reordering changes which preset
    // each index means.
    toggles = listOf(
      binding.toggleTwenty,
      binding.firstToggle,
      binding.thirdToggle,
      binding.secondToggle,
    )
    observeEvents()
  }

  override fun onResume() {
    super.onResume()
    binding.inputText.filters = arrayOf(amountFilter)

    // Runs on every resume, so the selection always resets to toggleTwenty (index 0) and any
    // custom-amount choice is cleared.
    toggles.forEach { it.setOnClickListener { view -> selectToggle(view) } }
    selectToggle(binding.toggleTwenty)

    if (activity is MainActivity) {
      viewModel.stopHeartbeat()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable("payment state", viewModel.paymentState)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismissed here so the dialog does not outlive the view it reports to.
    paymentDialog?.dismiss()
    paymentDialog = null
  }

  override fun onResultWithCode(resultCode: Int?, resultData: Any?) {
    when (resultCode) {
      -1, 0 -> {
        resetSelection()
      }
      9 -> {
        // Dropped after the first result so a later code 9 does not report the payment again.
        router.removeListener(9)
        // resultData must be a Boolean for this code or the cast throws.
        viewModel.onPaymentResult(isCompleted = (resultData as Boolean))
      }
    }
  }

  override fun onResult(resultData: Any?) = resetSelection()

  override fun onPaymentDialogDismissed() {
    paymentDialog?.dismiss()
    paymentDialog = null
    viewModel.proceedToPay()
  }

  private fun observeEvents() {
    // Collection stops below STARTED and ends with the view, so events are not handled without a
    // view.
    lifecycleScope.launch(EmptyCoroutineContext) {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest drops a stale state update when a newer one arrives.
        viewModel.state.collectLatest(::handleState)
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collect, not collectLatest, so every event is handled in full.
        viewModel.events.collect(::handleEvent)
      }
    }
    viewModel.errors.observe(viewLifecycleOwner) { e ->
      showSnackbar(this, e.message ?: "")
    }
  }

  private fun handleState(state: ChooseFundsState) {
    setupPaymentMethods(state)
  }

  private fun handleEvent(event: ChooseFundsEvent) {
    when (event) {
      is ChooseFundsEvent.ShowFaqDialog ->
        showMessageDialog(event.message)
      is ChooseFundsEvent.NavigateBack ->
        router.backToRoot()
      is ChooseFundsEvent.NavigateToPayWithCashView ->
        router.replace(PayNearMeScreen(event.data))
      is ChooseFundsEvent.NavigateToPayNearMeViewer ->
        navigateToPayment(event)
      is ChooseFundsEvent.NavigateToNewCardView ->
        navigateToConfirm(event)
      is ChooseFundsEvent.ShowGeneralFundsConfirmation -> {
        showPaymentDialog()
      }
      is ChooseFundsEvent.InformFundsAdded -> {
         showWarningSnackbarFromFragment(this, event.message)
      }
      is ChooseFundsEvent.ShowAlertDialog ->
        showErrorDialog(event.message)
    }
  }

  // The add-card screen reports back with result code -1 or 0
  private fun navigateToConfirm(event: ChooseFundsEvent.NavigateToNewCardView) {
    router.addListener(-1, this)
    router.addListener(0, this)
    router.replace(AddCardScreen(event.scope))
  }

  // The PayNearMe order screen reports back with result code 9
  private fun navigateToPayment(event: ChooseFundsEvent.NavigateToPayNearMeViewer) {
    router.addListener(9, this)
    router.replace(PayNearMeOrderScreen(event.url, false))
  }

  private fun resetSelection() {
    // Both add-card codes are removed together, since either one ends that flow.
    router.removeListener(-1)
    router.removeListener(0)
    viewModel.selectPaymentGateway()
  }

  private fun selectToggle(view: View) {
    if (view is ToggleButton) {
      view.isChecked = true
      toggles.filter { it != view }.forEach { it.isChecked = false }
      binding.groupCustomAmount.visibility =
        if (view == binding.secondToggle) View.VISIBLE else View.GONE
      viewModel.onPresetSelected(indexOfSelectedToggle())
    }
  }

  /**
   * Returns the position in toggles of the checked preset, e.g. 0 for toggleTwenty, or -1 when
   * only secondToggle (custom amount) is checked, since it is filtered out first.
   */
  private fun indexOfSelectedToggle() = toggles
    .filter { it != binding.secondToggle }
    .firstOrNull { it.isChecked }
    ?.let(toggles::indexOf) ?: -1

  private fun setupPaymentMethods(state: ChooseFundsState) {
    // The adapter and listener are rebuilt on each state, so the card list always matches
    // state.cards.
    binding.paymentMethodsSpinner.adapter = ArrayAdapter(
      requireContext(), R.layout.spinner_list_item, state.cards
    )
    binding.paymentMethodsSpinner.setOnSpinnerItemSelected(viewModel::selectCard)
  }

  private fun showErrorDialog(message: String) {
    AlertDialog.Builder(requireContext())
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
      .create()
      .show()
  }

  private fun showMessageDialog(message: String) {
    AlertDialog.Builder(requireContext())
      .setMessage(message)
      .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
      .show()
  }

  private fun showPaymentDialog() {
    paymentDialog = ConfirmDialogFragment.newInstance()
    paymentDialog?.setListener(this)
    paymentDialog?.show(childFragmentManager, null)
  }

  companion object {

    fun newInstance(selectedInmateId: String, fromDeepLink: Boolean) =
      ChooseFundsFragment().apply {
        arguments = bundleOf(
          "selectedInmateId" to selectedInmateId,
          "fromDeepLink" to fromDeepLink
        )
      }
  }

}
