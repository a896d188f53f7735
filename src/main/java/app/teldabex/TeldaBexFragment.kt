package app.teldabex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ext.showWarningSnackbarFromFragment
import app.ui.binding.CardFormBinding

class TeldaBexFragment : BaseFragment<CardFormBinding, TeldaBexViewModel>() {

    private val viewModel: TeldaBexViewModel by viewModels()
    /**
     * Both lateinit fields must be assigned before a click or event arrives, or access throws.
     */
    lateinit var navigation: RouterAwareNavigator
    lateinit var resources: TeldaBexLabels

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageView.setOnClickListener { onRecoverClick(it) }
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleInstructionsSent(it) }
    }

    override fun getLayoutId() = R.layout.fragment_recover_credentials

    /**
     * Returns the same instance as the viewModels() delegate, so the base class and this fragment
     * share one view model.
     */
    override fun createViewModel(): TeldaBexViewModel {
        return viewModel
    }

    override fun bindViewModel(binding: CardFormBinding) {
        binding.viewModel = viewModel
    }

    /**
     * Fires once per successful recovery: it shows the confirmation and then leaves the screen.
     */
    private fun handleInstructionsSent(type: TeldaBexType) {
        showWarningSnackbarFromFragment(this, resources.getLabel(type))
        navigation.goBack()
    }

    private fun onRecoverClick(view: View) {
        navigation.goBack()
    }
}
