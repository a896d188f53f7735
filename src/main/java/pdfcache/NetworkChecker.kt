/*
 * Reports whether the active network uses a Wi-Fi, cellular or VPN transport, and returns false
 * when the connectivity service or the capabilities are missing, or when none of those transports
 * is present.
 */
package pdfcache

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Helper to identify if has active or capable network connectivity
 */
object NetworkChecker {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        connectivityManager?.let {
            val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

            networkCapabilities?.let { capabilities ->
                when {
                    // Only the transport type is checked, not whether the network has internet
                    // access, so an Ethernet-only connection yields false.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> return true
                    else -> return false
                }
            }
        }
        return false
    }
}
