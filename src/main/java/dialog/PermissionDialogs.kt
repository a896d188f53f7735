package dialog

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.permission.PermissionKind

/**
 * Shows permission error dialogs for the fragment, with messages taken from [PermissionStrings].
 *
 * To use, just pass in the fragment and resources and call [show].
 */
class PermissionDialogs(private val fragment: Fragment,
                        private val resources: PermissionStrings) {

    /**
     * Needs the fragment attached, since requireContext throws otherwise. The dialog is already
     * showing when returned, and OK only dismisses it.
     */
    fun show(type: PermissionKind): AlertDialog {
        return AlertDialog.Builder(fragment.requireContext())
                .setMessage(getMessageFor(type))
                .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .show()
    }

    /**
     * No else branch: a new PermissionKind value will not compile here until it gets a message.
     */
    private fun getMessageFor(type: PermissionKind): String {
        return when (type) {
            PermissionKind.AUDIO -> resources.getAudioMessage()
            PermissionKind.EXTERNAL_STORAGE -> resources.getStorageMessage()
            PermissionKind.CAMERA -> resources.getCameraMessage()
        }
    }
}
