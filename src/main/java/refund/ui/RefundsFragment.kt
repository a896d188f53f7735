package refund.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.l_2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.x1_2
import app.state.ConnectionCheck
import j0.c0_2
import javax.inject.Inject
import app.navigation.BaseNavigator
import screen.ScreenContainer
import style.ScreenStyle
import theme.AppTheme
import z0.i_2

class RefundsFragment : BaseFragment(), ConnectionCheck {

    @Inject
    lateinit var navigateUpRefundsScreen: BaseNavigator

    companion object {
        fun create() = RefundsFragment()
    }

    /**
     * Builds a new ComposeView on every call, so each onCreateView gets its own composition.
     */
    private fun createComposeView(): ComposeView {
        val context = requireContext()
        return ComposeView(context).apply {
            setViewCompositionStrategy(x1_2.c_2.b)
            setContent {
                AppTheme {
                    ScreenContainer(ScreenStyle.Default) {
                        c0_2.a(
                            snackbarHost = {},
                            content = {
                                refundScreen(
                                    onDismissRequest = navigateUpRefundsScreen::run,
                                    modifier = l_2.g(i_2.a_6, it)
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

    /**
     * Always returns true, and calling it also navigates up, so a connection check leaves this
     * screen.
     */
    override fun isConnected(): Boolean {
        navigateUpRefundsScreen.run()
        return true
    }
}
