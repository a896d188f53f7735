/*
 * Gives the Activity class to launch and builds a Uri for an inmate id.
 */
package navigation

import android.app.Activity
import android.net.Uri

interface Navigator {
    val activityClass: Class<out Activity>

    fun getInmateUri(inmateId: String): Uri
}
