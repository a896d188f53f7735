/*
 * Callback that receives the file Uri of a saved photo.
 */
package face.camera

import android.net.Uri

interface PhotoTakenListener {
    fun onPhotoTaken(uri: Uri)
}
