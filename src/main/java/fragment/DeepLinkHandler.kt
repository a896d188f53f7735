package fragment

import app.deeplink2.DeepLink

/**
 * Implemented by fragments that can open a deep link.
 */
interface DeepLinkHandler {
    /**
     * Opens the given deep link.
     */
    fun openDeepLink(deepLink: DeepLink)
}
