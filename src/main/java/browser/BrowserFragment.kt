/*
 * Shows a titled browser screen in a fragment, built entirely with Compose. newInstance packs the
 * title and browser state into a parcelable argument bundle. When the view is created, a
 * ComposeView reads that bundle and renders a themed scaffold with a back toolbar above the
 * browser content. Fragments must be created through newInstance, or reading the arguments fails.
 */
package browser

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ui.component.Components
import kotlinx.parcelize.Parcelize
import ui.toolbar.ToolbarNavigationIcon
import ui.toolbar.toolbarWithTitle
import web.BrowserContent
import web.BrowserState
import theme.AppTheme
import app.ui.BaseFragment

class BrowserFragment : BaseFragment() {

    companion object {
        /**
         * Keeping the data in arguments rather than fields lets the framework restore it when it
         * recreates the fragment.
         */
        fun newInstance(title: String, state: BrowserState): BrowserFragment {
            val data = BrowserData(title, state)
            val bundle = Bundle().apply { putParcelable(browserDataKey, data) }
            return BrowserFragment().apply { arguments = bundle }
        }

        private const val browserDataKey = "browserData"

        private fun BrowserFragment.readBrowserData(): BrowserData {
            // API 33 and later use the typed overload; older versions use the deprecated untyped
            // call, with BrowserData inferred from the expected type.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(browserDataKey, BrowserData::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable(browserDataKey)
            }

            // A fragment built without newInstance has no such argument and fails here with
            // IllegalArgumentException.
            require(data != null) { "Required value was null." }

            return data
        }
    }

    private fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            // The composition is released with the view's lifecycle, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The bundle is read once and kept across recompositions.
                val browserData = remember { readBrowserData() }

                AppTheme {
                    // The scaffold's inner padding keeps the content clear of the top bar.
                    Scaffold(
                        topBar = {
                            Components.toolbarWithTitle(
                                title = browserData.title,
                                navigationIcon = ToolbarNavigationIcon.BackIcon,
                                onNavigationClick = { requireActivity().onBackPressed() }
                            )
                        },
                        content = {
                            Components.BrowserContent(
                                state = browserData.state,
                                modifier = Modifier.padding(it)
                            )
                        }
                    )
                }
            }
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
     * State must be a type Parcelize can write for this to compile.
     */
    @Parcelize
    data class BrowserData(
        val title: String,
        val state: BrowserState
    ) : Parcelable
}
