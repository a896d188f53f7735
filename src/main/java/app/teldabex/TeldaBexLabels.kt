package app.teldabex

import android.content.Context
import com.tallafen.visitor.R

class TeldaBexLabels(private val context: Context) {

    private fun passwordLabel() = context.getString(R.string.snackbar_password_recover_sent)

    private fun usernameLabel() = context.getString(R.string.snackbar_username_recover_sent)

    /**
     * The when is exhaustive, so a new TeldaBexType will not compile until it gets a
     * label.
     */
    fun getLabel(type: TeldaBexType): String = when (type) {
        TeldaBexType.PASSWORD -> passwordLabel()
        TeldaBexType.USERNAME -> usernameLabel()
    }
}
