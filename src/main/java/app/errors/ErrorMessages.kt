/*
 * Resolves the error texts used by ErrorHandler from string resources through the given Context,
 * reading them again on each call.
 */
package app.errors

import air.HomeWAV.R
import android.content.Context

class ErrorMessages(private val context: Context) {
    fun getNetworkErrorMessage(): String = context.getString(R.string.label_network_error)

    fun getServerErrorMessage(): String = context.getString(R.string.label_server_error)

    fun getUnknownErrorMessage(): String = context.getString(R.string.unknown_error)
}
