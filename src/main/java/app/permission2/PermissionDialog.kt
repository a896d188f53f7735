/*
 * Shows an OK-only alert explaining why a permission is needed, with the text picked per
 * PermissionType from PermissionMessages and the dialog dismissed when OK is tapped.
 */
package app.permission2

import air.HomeWAV.R
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.permission.PermissionType

class PermissionDialog(
    private val fragment: Fragment,
    private val resources: PermissionMessages
) {

    fun showPermissionDialog(type: PermissionType): AlertDialog =
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(messageFor(type))
            .setPositiveButton(R.string.label_ok) { dialog, which -> dismiss(dialog, which) }
            .show()

    /**
     * The when is used as a value, so a new PermissionType will not compile until it gets a
     * branch; camera requests show the camera-and-microphone text.
     */
    private fun messageFor(type: PermissionType) = when (type) {
        PermissionType.AUDIO -> resources.microphoneMessage
        PermissionType.CAMERA -> resources.cameraMessage
        PermissionType.EXTERNAL_STORAGE -> resources.storageMessage
    }

    private fun dismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
