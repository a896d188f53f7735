/*
 * Holds a replaceable image Uri together with its IdRequestBody user data.
 */
package app.scan

import android.net.Uri
import model.inmate.IdRequestBody

data class IdData(
    var uri: Uri,
    val userData: IdRequestBody,
)
