/*
 * Builds localized warning strings for the conversation screen by passing a user name, and for the
 * low-balance case a limit, into string resources.
 */
package app.conversation

import android.content.Context
import com.tallafen.visitor.R
import java.math.BigDecimal

class ConversationResources(private val context: Context) {
    fun getLowBalanceMessage(user: String, warningLimit: BigDecimal): String {
        return context.getString(R.string.warn_balance_visitor, user, warningLimit.toString())
    }

    fun getNoCreditsMessage(user: String): String {
        return context.getString(R.string.locker_dialog_no_credits, user)
    }
}
