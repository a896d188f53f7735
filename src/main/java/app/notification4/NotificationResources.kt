/*
 * Gives notification code its icon, colour and label; color and defaultTitle are looked up through
 * the context on every read.
 */
package app.notification4

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ResourceIdOne
import app.res.ResourceIdPair
import app.res.StringResIds

class NotificationResources(
    private val context: Context
) {

    val iconRes = ResourceIdPair.secondResourceId

    /**
     * Used as the reply action's icon by ReplyNotificationActions.
     */
    val colorRes = ResourceIdPair.firstResourceId

    val color: Int
        get() = ContextCompat.getColor(context, ResourceIdOne.resourceId)

    val defaultTitle: String
        get() = context.getString(StringResIds.replyLabel)
}
