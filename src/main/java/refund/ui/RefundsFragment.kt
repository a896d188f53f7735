/*
 * Shows the refund screen inside a fragment whose whole view is a Compose view. The view model
 * factory gets the refunds view model from the application's generated component. The injected
 * navigator is passed to the screen as its close callback and is also run by isConnected. The
 * navigator is lateinit, so it must be injected before the view is created or the connection check
 * runs.
 */
package refund.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.di.BaseApplication
import app.state.ConnectionCheck
import javax.inject.Inject
import app.navigation.BaseNavigator
import screen.ScreenContainer
import style.ScreenStyle
import theme.AppTheme
import androidx.compose.ui.Modifier
import app.ui.BaseFragment
import app.inject.InjectionTarget

class RefundsFragment : BaseFragment(), ConnectionCheck, InjectionTarget {

    @Inject
    lateinit var navigateUpRefundsScreen: BaseNavigator

    // The app's component builds the view model that RefundScreen asks this fragment for.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            // Runs whenever the factory creates the model; the casts throw ClassCastException if
            // the application is not a BaseApplication or its component is not an AppComponent.
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .refundsViewModel()
            }
        }

    companion object {
        fun create() = RefundsFragment()
    }

    private fun createComposeView(): ComposeView {
        val context = requireContext()
        return ComposeView(context).apply {
            // Tears down the composition when the view tree's lifecycle is destroyed, so a
            // recreated fragment view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    ScreenContainer(ScreenStyle.Default) {
                        Scaffold(
                            snackbarHost = RefundsFragmentSingletons.refundsFragmentLambda,
                            content = {
                                RefundScreen(
                                    onCloseRequest = navigateUpRefundsScreen::run,
                                    modifier = Modifier.padding(it)
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView()
    }

    override fun isConnected(): Boolean {
        // Navigates up as a side effect, then always reports the connection as present.
        navigateUpRefundsScreen.run()
        return true
    }
}
