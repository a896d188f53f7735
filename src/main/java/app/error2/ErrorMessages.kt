/*
 * Looks up the three error texts that ErrorHandler shows, reading each string resource from the
 * context on every call.
 */
package app.error2

import air.HomeWAV.R
import android.content.Context

class ErrorMessages(private val context: Context) {

    fun networkErrorMessage(): String = context.getString(
        R.string.mivatia_error_no_connection
    )

    fun noConnectionMessage(): String = context.getString(
        R.string.no_connection_message
    )

    fun defaultErrorMessage(): String = context.getString(
        R.string.credit_balance_error
    )
}
