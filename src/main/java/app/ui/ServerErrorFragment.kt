/*
 * Dialog fragment whose layout hosts a Compose view that shows the changeEnvironmentButton content
 * centered over the whole area, inside AppTheme. The view binding is created in onCreateView,
 * filled in onViewCreated through bindContent, and cleared in onDestroyView. For that reason
 * bindContent must only run while the view exists.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui.binding.LayoutServerErrorBinding
import com.tallafen.visitor.R
import debug.environment.changeEnvironmentButton

class ServerErrorFragment : BaseDialogFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: LayoutServerErrorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with STYLE_NORMAL in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LayoutServerErrorBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root


    override fun onDestroyView() {
        super.onDestroyView()
        // Освобождаем ссылку на binding
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    /**
     * Кладем в composeView содержимое
     */
    private fun bindContent() {
        // requireNotNull throws IllegalArgumentException if this runs when no view exists.
        requireNotNull(binding)
            .composeView
            .setContent {
                AppTheme {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        changeEnvironmentButton()
                    }
                }
            }
    }
}
