package app.permission

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * ActivityResultContract for requesting a permission.
 */
class PermissionRequestContract : ActivityResultContract<RequestInput, RequestResult>() {

    /**
     * This single slot holds the key between launch and result, so a second launch before the
     * result overwrites it.
     */
    private var pendingKey: String? = null

    override fun createIntent(context: Context, input: RequestInput): Intent {
        // Store the key and create the default permission request intent
        pendingKey = input.key
        return ActivityResultContracts.RequestPermission().createIntent(context, input.permission)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RequestResult {
        // Convert the result code to a boolean and pair it with the stored key
        val result = ActivityResultContracts.RequestPermission().parseResult(resultCode, intent)
        val request = RequestResult(pendingKey, result)
        // Clearing the key keeps a later result from reusing a stale one, so it is null unless
        // createIntent ran first.
        pendingKey = null
        return request
    }
}
