/*
 * Shows chat price data in a Compose screen with a toolbar whose back arrow goes back. newInstance
 * puts a ChatPriceState into the argument bundle, and the Compose content later reads it back from
 * there. Injection runs in onAttach, so navigation is set before the view is created or
 * isConnected is called.
 */
package chat

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTheme
import javax.inject.Inject
import app.nav.screen.ScreenNavigator
import app.chat.price.ChatPriceState
import f9.ChatPricesScreen
import app.state.ConnectionCheck
import ui.component.Components
import ui.toolbar.ToolbarNavigationIcon
import ui.toolbar.toolbarWithTitle
import com.tallafen.visitor.R
import app.inject.InjectionTarget
import app.inject.injectAsTarget

@AndroidEntryPoint
class ChatPricesFragment : Fragment(), ConnectionCheck, InjectionTarget {
    companion object {
        private const val KEY_CHAT_PRICES_DATA = "chatPricesData"
        /**
         * Putting the data in arguments lets the framework restore it when the fragment is
         * recreated.
         */
        fun newInstance(data: ChatPriceState): ChatPricesFragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_CHAT_PRICES_DATA, data)
            return ChatPricesFragment().apply {
                arguments = bundle
            }
        }

        // Throws when the fragment was created without price data.
        private fun ChatPricesFragment.readArguments(): ChatPriceState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and up use the typed getter. Older releases fall back to the deprecated
                // untyped one below.
                requireNotNull(arguments?.getParcelable(KEY_CHAT_PRICES_DATA, ChatPriceState::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(arguments?.getParcelable<ChatPriceState>(KEY_CHAT_PRICES_DATA))
            }
    }

    @Inject
    lateinit var navigation: ScreenNavigator

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // This must run before anything reads the lateinit navigation field. Otherwise that read
        // throws UninitializedPropertyAccessException.
        injectAsTarget()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createComposeView()

    /**
     * Always reports true, after first asking the navigator to return to the root screen.
     */
    override fun isConnected(): Boolean {
        navigation.backToRoot()
        return true
    }

    private fun createComposeView(): ComposeView = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, not to the fragment
        // itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // remember keeps the parsed state across recompositions, so the bundle is read only
            // once per composition.
            val data = remember { readArguments() }
            AppTheme {
                Scaffold(
                    topBar = {
                        Components.toolbarWithTitle(
                            title = stringResource(id = R.string.chat_prices_actionbar_title),
                            navigationIcon = ToolbarNavigationIcon.BackIcon,
                            onNavigationClick = { requireActivity().onBackPressed() },
                        )
                    }
                ) {
                    ChatPricesScreen(
                        data,
                        modifier = Modifier.padding(it)
                    )
                }
            }
        }
    }
}
