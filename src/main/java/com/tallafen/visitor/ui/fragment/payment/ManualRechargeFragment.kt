/*
 * Screen for topping up a balance. The user picks a preset or custom amount and a payment method,
 * and the presenter drives the view through the ChatView callbacks. newInstance stores the
 * recharge payload in the arguments, and onCreate hands it to the presenter before any view
 * exists. The view binding lives only between onCreateView and onDestroyView, and Rx loads started
 * by showToast are cleared with it.
 */
package com.tallafen.visitor.ui.fragment.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.core.os.bundleOf
import app.chat.view.ChatView
import app.databinding.ManualRechargeBinding
import app.navigation.screens.BackHandler
import app.payment.ManualRechargeHiltFragment
import app.payment.PaymentMethodItem
import app.payment.PaymentMethodsLoader
import app.payment.PresetAmount
import app.recharge.ManualRechargePayload
import app.content.BindingInclude
import app.payment.AmountInputFilter
import app.ui.util.buildTextDrawable
import app.ui.util.setupCloseMenu
import app.ui.util.toInitials
import app.util2.applyAsync
import com.tallafen.visitor.presentation.presenter.payment.ManualRechargePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import timber.log.Timber

/**
 * Shared key: newInstance writes the payload under it and onCreate reads it back.
 */
private const val ARGS_PAYLOAD = "recharge payload"

class ManualRechargeFragment : ManualRechargeHiltFragment(), ChatView, BackHandler {

    /**
     * Collects payment-method loads so onDestroyView can cancel them before the binding is
     * released.
     */
    private val disposables = CompositeDisposable()
    private val helper by lazy { PaymentMethodsLoader() }

    @InjectPresenter
    lateinit var presenter: ManualRechargePresenter

    private var binding: ManualRechargeBinding? = null
    /**
     * The !! throws if this is used before onCreateView or after onDestroyView, so view callbacks
     * must only arrive while the view exists.
     */
    private val getBinding: ManualRechargeBinding
        get() = binding!!

    /**
     * The when has no else branch, so a new PresetAmount constant won't compile until it is given
     * a toggle here.
     */
    private fun getToggleButton(amount: PresetAmount): ToggleButton = when (amount) {
        PresetAmount.TWENTY -> getBinding.toggleTwenty
        PresetAmount.TEN -> getBinding.toggleTen
        PresetAmount.FIVE -> getBinding.toggleFive
        PresetAmount.OTHER -> getBinding.toggleOther
    }

    @ProvidePresenter
    fun providePresenter() = presenter

    override fun handleBackPress(): Boolean {
        // A back press runs the same presenter action as the toolbar close item and is always
        // treated as handled.
        presenter.onContinueClicked()
        return true
    }

    /**
     * Exactly one toggle ends up checked. For TEN, toggleTen is checked, the other three are
     * cleared and the custom amount group is hidden. Only OTHER shows it.
     */
    override fun showChatInfo(paymentAmount: PresetAmount) {
        PresetAmount.values().forEach { amount ->
            getToggleButton(amount).isChecked = (paymentAmount == amount)
        }
        getBinding.groupCustomAmount.visibility =
            if (paymentAmount == PresetAmount.OTHER) View.VISIBLE else View.GONE
    }

    override fun showMessages(hint: BindingInclude) {
        getBinding.rechargeHintBalance.text = hint.resolve(requireContext())
    }

    override fun showTypingIndicator(isVisible: Boolean) {
        getBinding.buttonAddFunds.setProgressVisible(isVisible)
    }

    override fun showConversation(handling: BindingInclude) {
        getBinding.textHandlingFee.text = handling.resolve(requireContext())
    }

    override fun showMessageRes(resId: Int) {
        showWarning(getString(resId))
    }

    override fun showTitle(balance: String) {
        getBinding.textMoney.text = balance
    }

    override fun showAttachment(card: PaymentMethodItem) {
        getBinding.textPaymentMethod.text = card.toString()
    }

    override fun showChatItems(text: BindingInclude) {
        getBinding.toolbar.title = text.resolve(requireContext())
    }

    override fun showToast(token: String) {
        // The token and this fragment go to the loader, and loaded methods go to the presenter.
        // Errors are only logged, so the presenter is not told about a failed load.
        disposables += helper.loadPaymentMethods(this, token)
            .applyAsync()
            .subscribe(
                { paymentMethodNonces -> presenter.onPaymentMethodsLoaded(paymentMethodNonces) },
                { Timber.e(it) }
            )
    }

    override fun showNotification(name: String) {
        getBinding.apply {
            textName.text = name
            // The avatar is a drawable drawn from the initials of the shown name.
            imageAvatarCircle.setImageDrawable(
                requireContext().buildTextDrawable(name.toInitials())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments are kept across recreation, so the payload is there again after a
        // restore; without newInstance, requireArguments throws.
        presenter.setPayload(requireArguments().getParcelable(ARGS_PAYLOAD))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ManualRechargeBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending loads are cleared before the binding is nulled, so no result can reach
        // getBinding afterwards.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks only report the amount; which toggle stays checked is then set by showChatInfo.
        PresetAmount.values().forEach { amount ->
            getToggleButton(amount).setOnClickListener { presenter.onAmountSelected(amount) }
        }

        getBinding.editCustomAmount.filters = arrayOf(AmountInputFilter())
        getBinding.buttonAddFunds.setOnClickListener {
            // The custom amount text is always sent, even when a preset is selected and the field
            // is hidden, so the presenter decides whether to use it.
            presenter.onAddFundsClicked(
                getBinding.editCustomAmount.text.toString()
            )
        }
        getBinding.toolbar.setupCloseMenu {
            presenter.onContinueClicked()
        }
    }

    companion object {
        /**
         * Use this instead of the bare constructor, since onCreate requires the payload argument.
         */
        fun newInstance(payload: ManualRechargePayload) = ManualRechargeFragment()
            .apply { arguments = bundleOf(ARGS_PAYLOAD to payload) }
    }
}
