/*
 * Supplies the small icon resource and a color resolved through the given Context for building
 * notifications.
 */
package notification

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ResourceIdOne
import app.res.ResourceIdPair

class NotificationResources(
    private val context: Context,
) {
    val smallIcon: Int = ResourceIdPair.secondResourceId

    val color: Int
        get() = ContextCompat.getColor(context, ResourceIdOne.resourceId)
}
