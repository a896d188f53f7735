/*
 * Wraps the single-permission request contract so each result carries the caller's key:
 * createIntent stores the key of the request being launched, and parseResult pairs it with the
 * granted flag, then clears it.
 */
package app.ui.gesture

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class PermissionRequestContract : ActivityResultContract<RequestInput, RequestResult>() {

    /**
     * Holds one key at a time; a second launch before the first result arrives replaces it.
     */
    private var pendingKey: String? = null

    override fun createIntent(context: Context, input: RequestInput): Intent {
        pendingKey = input.key
        return ActivityResultContracts.RequestPermission().createIntent(context, input.permission)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RequestResult {
        val granted = ActivityResultContracts.RequestPermission().parseResult(resultCode, intent)
        val result = RequestResult(pendingKey, granted)
        pendingKey = null
        return result
    }
}
