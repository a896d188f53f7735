/*
 * Contract for a screen that accepts a DeepLink and acts on it.
 */
package app.ui

import app.deeplink.DeepLink

interface DeepLinkHandler {
    fun onDeepLink(deepLink: DeepLink)
}
