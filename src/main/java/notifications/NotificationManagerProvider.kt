/*
 * Gives the notification controller its NotificationManagerCompat, built from whatever Context is
 * passed in.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationManagerProvider {

    fun provideManager(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }
}
