/*
 * Lets the user pick a funding amount, either from preset toggles or as a custom amount, and a
 * card, then hands the choice to the view model to start a payment. The view model's state flow
 * fills the card spinner, and its event flow drives dialogs and navigation. Before it navigates to
 * the add-card or PayNearMe order screen, the fragment registers itself with the router for
 * specific result codes, and the answers come back through onResultWithCode. Payment state
 * survives recreation through the "payment state" bundle key. The toggles list must be built in
 * onViewCreated before onResume uses it.
 */
package app.funds

import app.inject.InjectionTarget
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
import app.ui.binding.FragmentChooseFundsBinding
import app.ui.ext.setupCloseMenu
import app.di.BaseApplication
import app.di.AppComponent
import app.ui2.ViewBindingFragment
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.tallafen.visitor.R
import com.tallafen.visitor.ui.activity.MainActivity
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.state.PaymentState

class ChooseFundsFragment : ViewBindingFragment<FragmentChooseFundsBinding, ChooseFundsViewModel>(), ConnectionCheck,
  ConfirmDialogFragment.Listener, ResultListener, InjectionTarget {

  /**
   * Kept so the dialog can be dismissed on confirmation or when the view is destroyed; it is null
   * while no dialog is shown.
   */
  private var paymentDialog: ConfirmDialogFragment? = null
  // The app's component builds the view model; its saved state starts from the fragment's arguments.
  override val viewModel by viewModels<ChooseFundsViewModel> {
    viewModelFactory {
      initializer {
        ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
          .chooseFundsViewModel(createSavedStateHandle())
      }
    }
  }
  override val layoutId: Int
    get() = R.layout.fragment_choose_funds
  private val amountFilter = AmountInputFilter()
  /**
   * The order of this list sets the index passed to onPresetSelected, so reordering it changes
   * which preset the view model receives.
   */
  private lateinit var toggles: List<ToggleButton>

  @Inject
  lateinit var router: ScreenNavigator

  /**
   * The toolbar's close action calls this too, so the close behaviour depends on the view model's
   * onInsufficientFunds result.
   */
  override fun isConnected(): Boolean = viewModel.onInsufficientFunds()

  override fun initBinding(binding: FragmentChooseFundsBinding) {
    binding.setViewModel(viewModel)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    savedInstanceState?.let {
      // checkNotNull throws IllegalStateException if a restored bundle lacks the key written in
      // onSaveInstanceState.
      viewModel.setPaymentState(checkNotNull(it.getParcelable<PaymentState>("payment state")))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.toolbar.setupCloseMenu { isConnected() }
    toggles = listOf(
      binding.fourthToggle,
      binding.firstToggle,
      binding.thirdToggle,
      binding.secondToggle,
    )
    observeEvents()
  }

  override fun onResume() {
    super.onResume()
    // Assigning the array replaces any filters already set on inputText, leaving only the amount
    // filter.
    binding.inputText.filters = arrayOf(amountFilter)

    // Runs on every resume, so the selection always resets to fourthToggle (index 0) and any
    // custom-amount choice is cleared.
    toggles.forEach { it.setOnClickListener { view -> selectToggle(view) } }
    selectToggle(binding.fourthToggle)

    // The heartbeat is sent only when the host activity is MainActivity.
    if (activity is MainActivity) {
      viewModel.sendHeartbeat()
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putParcelable("payment state", viewModel.getPaymentState())
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dismissing here keeps the dialog from outliving the view, and clearing the field drops the
    // stale reference.
    paymentDialog?.dismiss()
    paymentDialog = null
  }

  override fun onResultWithCode(resultCode: Int?, resultData: Any?) {
    // Codes -1 and 0 come from the add-card screen and 9 from the PayNearMe order screen, matching
    // the listeners registered before navigating.
    when (resultCode) {
      -1, 0 -> {
        resetSelection()
      }
      9 -> {
        router.removeListener(9)
        // The cast fails if the order screen reports anything other than a Boolean.
        viewModel.onPaymentResult(paymentCompleted = (resultData as Boolean))
      }
    }
  }

  /**
   * A result without a code is handled like an add-card result and resets the selection.
   */
  override fun onResult(resultData: Any?) = resetSelection()

  override fun onConfirmed() {
    paymentDialog?.dismiss()
    paymentDialog = null
    // The dialog is closed before the payment starts, so it cannot be confirmed twice.
    viewModel.startPayment()
  }

  private fun observeEvents() {
    // repeatOnLifecycle stops collection when the view drops below STARTED and restarts it on
    // return. collectLatest lets a newer state cancel unfinished handling of an older one, while
    // events are collected one by one.
    lifecycleScope.launch(EmptyCoroutineContext) {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.getState().collectLatest(::handleState)
      }
    }
    lifecycleScope.launch(EmptyCoroutineContext) {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.getEvents().collect(::handleEvent)
      }
    }
    viewModel.Errors.observe(viewLifecycleOwner) { e ->
      showSnackbar(this, e.message ?: "")
    }
  }

  private fun handleState(state: ChooseFundsState) {
    setupPaymentMethods(state)
  }

  private fun handleEvent(event: FundsViewEvent) {
    when (event) {
      is FundsViewEvent.ShowFaqDialog ->
        showMessageDialog(event.message)
      is FundsViewEvent.NavigateBack ->
        router.backToRoot()
      is FundsViewEvent.NavigateToPayWithCashView ->
        router.replace(PayNearMeScreen(event.data))
      is FundsViewEvent.NavigateToPayNearMeViewer ->
        navigateToPayment(event)
      is FundsViewEvent.NavigateToNewCardView ->
        navigateToConfirm(event)
      is FundsViewEvent.ShowGeneralFundsConfirmation -> {
        showPaymentDialog()
      }
      is FundsViewEvent.InformFundsAdded -> {
         showWarningSnackbarFromFragment(this, event.message)
      }
      is FundsViewEvent.ShowAlertDialog ->
        showErrorDialog(event.message)
    }
  }

  // The add-card screen reports back with result code -1 or 0
  private fun navigateToConfirm(event: FundsViewEvent.NavigateToNewCardView) {
    router.addListener(-1, this)
    router.addListener(0, this)
    router.replace(AddCardScreen(event.scope))
  }

  // The PayNearMe order screen reports back with result code 9
  private fun navigateToPayment(event: FundsViewEvent.NavigateToPayNearMeViewer) {
    router.addListener(9, this)
    router.replace(PayNearMeOrderScreen(event.url, false))
  }

  private fun resetSelection() {
    router.removeListener(-1)
    router.removeListener(0)
    viewModel.updatePaymentGateway()
  }

  private fun selectToggle(view: View) {
    if (view is ToggleButton) {
      view.isChecked = true
      // This leaves exactly one toggle checked.
      toggles.filter { it != view }.forEach { it.isChecked = false }
      // The custom-amount details are shown only for secondToggle.
      binding.detailsGroup.visibility =
        if (view == binding.secondToggle) View.VISIBLE else View.GONE
      // For example, tapping thirdToggle sends index 2, and tapping secondToggle sends -1.
      viewModel.onPresetSelected(indexOfSelectedToggle())
    }
  }

  /**
   * Returns the position in toggles of the checked preset, e.g. 0 for fourthToggle, or -1 when
   * only secondToggle (custom amount) is checked, since it is filtered out first.
   */
  private fun indexOfSelectedToggle() = toggles
    .filter { it != binding.secondToggle }
    .firstOrNull { it.isChecked }
    ?.let(toggles::indexOf) ?: -1

  private fun setupPaymentMethods(state: ChooseFundsState) {
    // Each state emission builds a fresh adapter from state.cards and sets the selection listener
    // again.
    binding.countrySpinner.adapter = ArrayAdapter(
      requireContext(), R.layout.spinner_list_item, state.cards
    )
    binding.countrySpinner.setOnSpinnerItemSelected(viewModel::selectCard)
  }

  private fun showErrorDialog(message: String) {
    // The error dialog is not cancelable, so it closes only through OK. The message dialog below
    // keeps the default and can be cancelled.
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
    // A new instance is created each time, replacing the stored reference, so onConfirmed and
    // onDestroyView act on the latest dialog.
    paymentDialog = ConfirmDialogFragment.newInstance()
    paymentDialog?.setListener(this)
    paymentDialog?.show(childFragmentManager, null)
  }

  companion object {

    fun newInstance(selectedInmateId: String, fromDeepLink: Boolean) =
      ChooseFundsFragment().apply {
        // These arguments become the defaults of the saved state handle the view model is built
        // with.
        arguments = bundleOf(
          "selectedInmateId" to selectedInmateId,
          "fromDeepLink" to fromDeepLink
        )
      }
  }

}
