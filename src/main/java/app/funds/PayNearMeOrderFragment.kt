/*
 * Shows a payment order in a web view, in one of two ways: it either loads the decoded address
 * from the arguments (cash) or renders the argument string as HTML against the API's html-response
 * address with the session cookies set. Links from the page are intercepted. Links with the "mx"
 * scheme may open an OAuth page in a browser, links to the payment app's host open that app or its
 * store listing, and everything else loads back in the same web view. Script on the HTML page
 * reports through a bridge object: "exit" returns the router to its root, and any other message
 * posts whether its status line reads complete. Back presses walk the web history before closing
 * the flow.
 */
package app.funds

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.inject.InjectionTarget
import app.inject.injectAsTarget
import app.cookie.CookieHelper
import app.nav.screen.ScreenNavigator
import app.state.ConnectionCheck
import app.ui.binding.FragmentPayNearMeViewerBinding
import app.ui.ext.setupBackButton
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import timber.log.Timber
import java.net.URLDecoder
import javax.inject.Inject

    @AndroidEntryPoint
    class PayNearMeOrderFragment : Fragment(), ConnectionCheck, InjectionTarget {
        /**
         * Set in onCreateView and cleared in onDestroyView; every use goes through requireNotNull,
         * so a call outside the view's lifetime throws instead of touching a stale view.
         */
        private var binding: FragmentPayNearMeViewerBinding? = null

        @Inject
        lateinit var configuration: AppConfig

        @Inject
        lateinit var router: ScreenNavigator

        @Inject
        lateinit var cookieHelper: CookieHelper

        /**
         * Fields must be filled here, before onViewCreated reads configuration and cookieHelper;
         * injectAsTarget acts only when the fragment is an InjectionTarget and not itself a
         * GeneratedComponentManager.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            injectAsTarget()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val binding = FragmentPayNearMeViewerBinding.inflate(inflater, container, false)
            this.binding = binding
            return binding.root
        }

        /**
         * Holds an encoded address when isCashPayment is true and an HTML document otherwise; a
         * missing argument reads as an empty string.
         */
        private val orderUrl: String
            get() = arguments?.getString(PAYNEARME_ORDER_URL) ?: ""

        /**
         * A missing argument reads as false, so the HTML path is taken by default.
         */
        private val isCashPayment: Boolean
            get() = arguments?.getBoolean(IS_CASH_PAYMENT) ?: false

        private val venmoPackage = "com.venmo"

        private val composeActivity = "com.venmo.ComposeActivity"

        override fun onDestroyView() {
            super.onDestroyView()
            binding = null
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The toolbar's back button runs the same history-or-close step as the home menu item.
            requireNotNull(binding).toolbar.setupBackButton {
                isConnected()
            }

            requireNotNull(binding).webView.webViewClient = object : WebViewClient() {
                // Detect if Venmo is installed on the device
                private fun isComposeActivityAvailable(): Boolean {
                    // Runs only while the fragment is attached; a detached fragment throws here.
                    val activityIntent = activity!!
                    val list = activityIntent.applicationContext.packageManager
                        .queryIntentActivities(
                            Intent().setComponent(
                                ComponentName(
                                    venmoPackage,
                                    composeActivity
                                )
                            ), 0
                        )
                    // True only for exactly one match from that package; no match means the app is
                    // absent, and the store listing is opened instead.
                    return list.size == 1 && venmoPackage == list[0].activityInfo.packageName
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning handleUri's result, which is always true, stops the web view from
                    // loading the request itself; handleUri loads ordinary links explicitly.
                    val uri = request.url!!
                    return handleUri(view, uri)
                }

                // MX Connect and Venmo links are opened outside; everything else loads in the web view.
                private fun handleUri(
                    view: WebView,
                    uri: Uri
                ): Boolean {
                    val scheme = uri.scheme
                    val isMessageFromMXConnect = "mx" == scheme

                    Log.i("scheme", scheme ?: "")
                    Log.i("isMessageFromMXConnect", isMessageFromMXConnect.toString())

                    when {
                        isMessageFromMXConnect -> {
                            Log.i("uri.getPath()", uri.path ?: "")
                            try {
                                // Only the oauthRequested path acts, and other "mx" links are
                                // consumed with no effect. The metadata query parameter is JSON
                                // whose url field names the page to open; a missing parameter or
                                // field throws into the catch below and is only logged.
                                if (uri.path == "/oauthRequested") {
                                    val json = JSONObject(uri.getQueryParameter("metadata"))
                                    val oauthUrl = Uri.parse(json.getString("url"))
                                    val oauthScheme = oauthUrl.scheme
                                    // Only http and https, in any letter case, go to the browser;
                                    // any other scheme is logged and dropped.
                                    if ("https".equals(oauthScheme, ignoreCase = true) ||
                                        "http".equals(oauthScheme, ignoreCase = true)
                                    ) {
                                        val oauthIntent = Intent(Intent.ACTION_VIEW, oauthUrl)
                                            .addCategory(Intent.CATEGORY_BROWSABLE)
                                        startActivity(oauthIntent)
                                    } else {
                                        Log.e("MX:Error with OAuth URL", oauthScheme ?: "")
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e("MX:Error with OAuth URL", e.message ?: "")
                            }
                        }
                        // Branches are tried in order. A link to exactly this host opens with
                        // ACTION_VIEW when the compose activity is installed, and a failed start
                        // is only logged.
                        uri.host == "venmo.com" && isComposeActivityAvailable() -> {
                            try {
                                Log.d("url", uri.toString())
                                val venmoIntent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(venmoIntent)
                            } catch (e: Exception) {
                                Log.e("Venmo:Error", e.message ?: "")
                            }
                        }
                        // Without the app, the same link opens the app's store listing rather than
                        // loading in the page.
                        uri.host == "venmo.com" && isComposeActivityAvailable().not() -> {
                            try {
                                val playIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(
                                        "https://play.google.com/store/apps/details?id=com.venmo"
                                    )
                                )
                                startActivity(playIntent)
                            } catch (e: Exception) {
                                Log.e("Venmo:Error", e.message ?: "")
                            }
                        }
                        else -> {
                            // Every other link, including subdomains of that host, loads in this
                            // web view.
                            view.loadUrl(uri.toString())
                        }
                    }

                    return true
                }
            }

            // Both paths need script: the HTML page's script calls the bridge that
            // loadHtmlResponse registers.
            requireNotNull(binding).webView.settings.javaScriptEnabled = true
            if (isCashPayment) {
                // payNearMe Url type
                loadPaymentUrl()
            } else {
                // payNearMe Html type
                loadHtmlResponse()
            }
        }
        /**
         * URLDecoder turns %XX sequences into UTF-8 characters and '+' into a space, so "a%3Ab+c"
         * becomes "a:b c"; a malformed % sequence throws IllegalArgumentException.
         */
        private fun decodeUrl(url: String): String {
            return URLDecoder.decode(url, "UTF-8")
        }

        /**
         * Cookies are set first so the page's requests carry the session, and the bridge is
         * registered as callbackHandler before loading so the page's script can reach it.
         */
        private fun loadHtmlResponse() {
            setUpCookies()
            val webView = requireNotNull(binding).webView
            webView.addJavascriptInterface(PaymentResultBridge(), "callbackHandler")
            // The html-response address serves as the base, so relative links resolve against it
            // and the cookies set for that address apply.
            webView.loadDataWithBaseURL(
                configuration.apiUrl + "paynearme/html-response",
                orderUrl,
                "text/html",
                "UTF-8",
                null
            )
        }
        /**
         * The web view calls these script-facing methods on a background thread, so both results
         * are posted through runOnUiThread.
         */
        inner class PaymentResultBridge {
            @JavascriptInterface
            fun onPaymentResult(message: String) {
                Timber.d(message)
                // The literal text "undefined", which script yields for a missing value, is
                // ignored.
                if (message != "undefined") {
                    handlePaymentData(message)
                }
            }

            private fun handlePaymentData(paymentData: String) {
                if (paymentData == "exit") {
                    closeFlowOnUiThread()
                } else {
                    // The first line containing Status: is taken, and the text after it is trimmed
                    // and compared with complete. "Id: 7\nStatus: complete " gives true, "Status:
                    // pending" gives false, and a message without such a line gives false.
                    val result = paymentData
                        .split("\n")
                        .firstOrNull { it.contains("Status:") }
                        ?.substringAfter("Status:")?.trim() == "complete"

                    notifyResultOnUiThread(result)
                }
            }
        }

        private fun loadPaymentUrl() {
            requireNotNull(binding).webView.loadUrl(decodeUrl(orderUrl))
        }

        /**
         * Called from both the bridge thread and the UI thread; posting keeps the router call on
         * the main thread in either case.
         */
        private fun closeFlowOnUiThread() {
            requireActivity().runOnUiThread { router.backToRoot() }
        }

        private fun notifyResultOnUiThread(result: Boolean) {
            requireActivity().runOnUiThread { router.postResult(9, result) }
        }

        private fun setUpCookies() {
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Clears every cookie in the shared cookie manager, not only this page's, before the
            // session cookies are written.
            cookieManager.removeAllCookies(null)

            val url = configuration.apiUrl + "paynearme/html-response"
            val cookies = mutableMapOf<String, String>()
            // cookieHelper.onHeaders receives the empty map, and only the values it leaves there
            // are used, joined with "; ", so values a=1 and b=2 give "a=1; b=2".
            cookieHelper.onHeaders(cookies)
            val cookieString = cookies.values.joinToString("; ")
            cookieManager.setCookie(url, cookieString)

            // Lets this web view accept third-party cookies.
            cookieManager.setAcceptThirdPartyCookies(requireNotNull(binding).webView, true)
        }

        companion object {
            private const val PAYNEARME_ORDER_URL = "paynearme order url"

            private const val IS_CASH_PAYMENT = "isCashPayment"

            /**
             * The string is stored under the key that orderUrl reads back, and isCashPayment
             * chooses whether it is decoded and loaded or rendered as HTML.
             */
            fun newInstance(trackingUrl: String, isCashPayment: Boolean) =
                PayNearMeOrderFragment().apply {
                    arguments = bundleOf(
                        IS_CASH_PAYMENT to isCashPayment,
                        PAYNEARME_ORDER_URL to trackingUrl
                    )
                }
        }

        /**
         * The home item runs the same back step; any other item gets the default handling.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean = if (item.itemId == android.R.id.home) {
            isConnected()
        } else {
            super.onOptionsItemSelected(item)
        }

        /**
         * Goes back one page when the web view has earlier history (currentIndex above zero), and
         * otherwise leaves through router.backToRoot; returning true marks the event as handled.
         */
        override fun isConnected(): Boolean {
            val webView = requireNotNull(binding).webView
            if (webView.copyBackForwardList().currentIndex > 0) {
                webView.goBack()
            } else {
                closeFlowOnUiThread()
            }
            return true
        }
    }
