/*
 * Shows the credential-recovery screen bound to TeldaBexViewModel and reacts to its navigation
 * events. onAttach builds the navigator and label source before onViewCreated wires up the image
 * click and the event observer, which both use them. Each event's TeldaBexType picks the snackbar
 * text from TeldaBexLabels, and then the screen goes back.
 */
package app.teldabex

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.di.BaseApplication
import app.di5.RepositoryRegistry
import app.ext.showWarningSnackbarFromFragment
import app.ui.binding.FragmentRecoverUserCredentialsBinding
import app.ui2.ViewBindingFragment
import com.tallafen.visitor.R

class TeldaBexFragment : ViewBindingFragment<FragmentRecoverUserCredentialsBinding, TeldaBexViewModel>() {

    // The app's component builds the view model.
    override val viewModel by viewModels<TeldaBexViewModel> {
        viewModelFactory {
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .teldaBexViewModel()
            }
        }
    }
    /**
     * Both lateinit fields are assigned in onAttach, before a click or event arrives.
     */
    lateinit var navigation: RouterAwareNavigator
    lateinit var labels: TeldaBexLabels

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator wraps the shared result router held by RepositoryRegistry.
        navigation = RouterAwareNavigator(RepositoryRegistry.resultRouter)
        labels = TeldaBexLabels(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageView.setOnClickListener { onRecoverClick(it) }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // handleInstructionsSent never runs without a view.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { handleInstructionsSent(it) }
    }

    override val layoutId: Int
        get() = R.layout.fragment_recover_user_credentials

    override fun initBinding(binding: FragmentRecoverUserCredentialsBinding) {
        binding.setViewModel(viewModel)
    }

    private fun handleInstructionsSent(type: TeldaBexType) {
        // The snackbar is requested before goBack leaves the screen.
        showWarningSnackbarFromFragment(this, labels.getLabel(type))
        navigation.goBack()
    }

    /**
     * Tapping the image only goes back, and no recovery request is sent.
     */
    private fun onRecoverClick(view: View) {
        navigation.goBack()
    }
}
