/*
 * Reads notification strings and colours from a Context: three formatters put the name, and for
 * low balance also the warning level, into string resources, and the accent colour is resolved on
 * every call.
 */
package app.notification5

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ResourceIdOne
import app.res.ResourceIdPair
import app.res.StringResIds
import java.math.BigDecimal

class NotificationResources(
    private val context: Context,
) {
    /**
     * Read once at construction and returned unchanged by getLedColor.
     */
    private val ledColor = ResourceIdPair.secondResourceId

    fun formatTitle(name: String) = context.getString(StringResIds.titleFormat, name)

    fun getAccentColor() = ContextCompat.getColor(context, ResourceIdOne.resourceId)

    fun getLedColor() = ledColor

    fun formatLowBalance(name: String, balanceWarningLevel: BigDecimal) =
        context.getString(StringResIds.lowBalanceFormat, name, balanceWarningLevel)

    fun formatApproved(name: String) = context.getString(StringResIds.approvedFormat, name)

}
