/*
 * Shows a PayNearMe payment page in a JavaScript-enabled WebView and turns what the page reports
 * into navigation. Arguments from newInstance choose the path: a cash payment loads the decoded
 * order URL, otherwise that same argument is loaded as HTML under the base URL, after cookies are
 * set and the PaymentResultBridge is attached. The bridge either exits or posts a success flag to
 * the navigator.
 */
package app.payment

import app.payment.ChooseFundsHiltFragment as BasePaymentFragment
import air.HomeWAV.R
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.config.Configuration
import network.CookieInterceptor
import app.navigation.screens.AppNavigator
import app.navigation.screens.BackHandler
import app.ui.util.setupBackNavigation
import java.net.URLDecoder
import timber.log.Timber

class PayNearMeViewerFragment : BasePaymentFragment(), BackHandler {

    /**
     * Read when the HTML path sets cookies; it must be assigned before the view is created, or the
     * lateinit access throws.
     */
    lateinit var manager: CookieInterceptor
    lateinit var configuration: Configuration
    lateinit var router: AppNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pay_near_me_viewer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).run {
            setupBackNavigation(this) { handleBackPress() }
        }
        view.findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
        if (isCashPayment) loadOrderUrl() else loadHtmlResponse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            handleBackPress()
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun setupCookies() {
        CookieManager.getInstance().apply {
            // Remote debugging of WebView contents is turned on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            setAcceptCookie(true)
            removeAllCookies(null)
            setCookie(configuration.baseUrl + "paynearme/html-response", manager.cookie)
            setAcceptThirdPartyCookies(requireView().findViewById(R.id.webView), true)
        }
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing; the key must match
     * the one written in newInstance.
     */
    private fun getOrderUrl() = arguments?.getString("paynearme order url") ?: ""

    private fun decodeUrl(url: String) = URLDecoder.decode(url, "UTF-8")

    private fun loadOrderUrl() =
        requireView().findViewById<WebView>(R.id.webView)
            .loadUrl(decodeUrl(getOrderUrl()))

    private val isCashPayment get() = arguments?.getBoolean("isCashPayment") ?: false

    private fun loadHtmlResponse() {
        setupCookies()
        requireView().findViewById<WebView>(R.id.webView).run {
            // Exposes the bridge to page script as callbackHandler, so the page can call
            // onPaymentResult on it.
            addJavascriptInterface(PaymentResultBridge(), "callbackHandler")
            loadDataWithBaseURL(
                configuration.baseUrl + "paynearme/html-response",
                getOrderUrl(), "text/html", "UTF-8", null
            )
        }
    }

    private fun routeBack() {
        // JavascriptInterface methods run off the main thread, so navigation is posted to the UI
        // thread; routeBack serves both the bridge and back presses.
        requireActivity().runOnUiThread {
            router.exit()
        }
    }

    private fun postPaymentResult(success: Boolean) {
        requireActivity().runOnUiThread {
            router.exitWithResult(9, success)
        }
    }

    override fun handleBackPress(): Boolean {
        requireView().findViewById<WebView>(R.id.webView).run {
            // An index above zero means the WebView has a page to return to; only at the first
            // page does the screen exit. The press is reported as handled either way.
            if (copyBackForwardList().currentIndex > 0) {
                goBack()
            } else {
                routeBack()
            }
        }
        return true
    }

    inner class PaymentResultBridge {

        @JavascriptInterface
        fun onPaymentResult(message: String) {
            Timber.d(message)
            // A JavaScript undefined arrives here as the string "undefined" and is ignored.
            if (message == "undefined") {
                return
            }
            // Example: "Ref: 7" and "Status: complete" on two lines split apart, the second line
            // matches, and trimming " complete" gives success true; a message with no Status line
            // yields false.
            handleMessage(message)
        }

        // The page reports its result as lines of text; a "Status:" line of "complete" means success.
        private fun handleMessage(message: String) = when (message) {
            "exit" -> exitPayment()
            else -> postPaymentResult(
                message.split("\n")
                   .firstOrNull { it.contains("Status:") }
                   ?.substringAfter("Status:")
                   ?.trim() == "complete"
            )
        }

        private fun exitPayment() = routeBack()
    }

    companion object {

        fun newInstance(trackingUrl: String, isCashPayment: Boolean) =
            PayNearMeViewerFragment().apply {
                arguments = bundleOf(
                    "isCashPayment" to isCashPayment,
                    "paynearme order url" to trackingUrl
                )
            }
    }
}
