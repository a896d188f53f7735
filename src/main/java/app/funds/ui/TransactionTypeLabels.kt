/*
 * Resolves user-facing labels for fund types through the given Context, so they follow the current
 * resources.
 */
package app.funds.ui

import android.content.Context
import app.R
import app.transaction2.FundType

class TransactionTypeLabels(private val context: Context) {
    /**
     * Both labels are read once, when the object is built.
     */
    val defaultLabel: String = context.getString(R.string.transaction_type_default)
    val fallbackLabel: String = context.getString(R.string.transaction_type_fallback)
    
    fun labelFor(type: FundType): String {
        // The when has no else branch, so a new FundType fails to compile until it gets a string
        // here.
        val resId = when(type) {
            FundType.TalkToMeFunds -> R.string.transaction_type_talk_to_me_funds
            FundType.TalkToMeBonus -> R.string.transaction_type_talk_to_me_bonus
            FundType.GeneralFunds -> R.string.transaction_type_general_funds
        }
        return context.getString(resId)
    }
}
