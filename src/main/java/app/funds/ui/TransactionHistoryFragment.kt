/*
 * Hosts the transactions screen in a fragment whose view is a ComposeView showing
 * TransactionsScreen inside the theme and a default-styled screen container. The view model comes
 * from a factory that fetches it from the application's generated component. Both the screen's
 * back callback and isConnected run the navigateUp action, which this class never assigns itself.
 */
package app.funds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.ConformingTheme
import app.di.AppComponent
import app.di.BaseApplication
import app.inject.InjectionTarget
import app.ui.BaseFragment
import screen.ScreenContainer
import style.ScreenStyle
import app.navigation.DismissAction
import app.state.ConnectionCheck

class TransactionHistoryFragment: BaseFragment(), ConnectionCheck, InjectionTarget {

    // The app's component builds the view model that TransactionsScreen asks this fragment for.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            // Both casts throw ClassCastException unless the application is a BaseApplication
            // whose generated component is an AppComponent.
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .transactionsViewModel()
            }
        }

    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView()
    }
    
    /**
     * Navigates up first, then returns true in every case.
     */
    override fun isConnected(): Boolean {
        navigateUp.run()
        return true
    }

    private fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ConformingTheme {
                    ScreenContainer(ScreenStyle.Default) {
                        TransactionsScreen(onNavigateUp = { navigateUp.run() })
                    }
                }
            }
        }
    }
    
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before the screen's back action or isConnected runs.
     */
    lateinit var navigateUp: DismissAction
}
