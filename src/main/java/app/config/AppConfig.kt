package app.config

import air.HomeWAV.R
import android.content.Context
import android.content.pm.ApplicationInfo
import config.NetworkConfiguration
import okhttp3.HttpUrl

/**
 * The app's settings: the backend's URL (from the network settings), Braze's keys
 * (res/values/start3.xml) and the build type.
 */
class AppConfig(
    private val context: Context,
    private val network: NetworkConfiguration
) {
    val baseUrl: HttpUrl
        get() = network.baseUrl

    /** The backend's URL as text, ending in a slash. */
    val apiUrl: String
        get() = baseUrl.toString()

    val brazeApiKey: String
        get() = context.getString(R.string.braze_api_key)

    val brazeEndpoint: String
        get() = context.getString(R.string.braze_endpoint)

    val gcmSenderId: String
        get() = context.getString(R.string.gcm_sender_id)

    /** A release build is one that is not debuggable. */
    val isReleaseBuild: Boolean
        get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0
}
