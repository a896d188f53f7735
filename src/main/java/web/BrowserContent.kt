package web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ui.component.Components

/** Shows the state's page in a web view that follows its links itself. */
@Composable
fun Components.BrowserContent(state: BrowserState, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> WebView(context).apply { webViewClient = WebViewClient(); loadUrl(state.url) } },
        modifier = modifier.fillMaxSize(),
    )
}
