package app.funds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.compose.container.ScreenContainer
import ui.component.Components
import app.compose.theme.ConformingTheme
import app.navigation.DismissAction
import app.state.ConnectionCheck

class TransactionHistoryFragment: BaseFragment(), ConnectionCheck {
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView()
    }
    
    /**
     * Navigates up, then always reports connected; callers never receive false.
     */
    override fun isConnected(): Boolean {
        navigateUp.run()
        return true
    }

    private fun createComposeView(): ComposeView {
        // requireContext throws if the fragment is not attached.
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConformingTheme {
                    Components.ScreenContainer {
                        TransactionsScreen(onBack = { navigateUp.run() })
                    }
                }
            }
        }
    }
    
    /**
     * Must be assigned before isConnected runs or the back button is pressed; reading it unset
     * throws.
     */
    lateinit var navigateUp: DismissAction
}
