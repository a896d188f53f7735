/*
 * Receives the file Uri of each photo a camera controller has saved.
 */
package app.camera

import android.net.Uri

internal interface PhotoTakenCallback {

    fun onPhotoTaken(uri: Uri)

}
