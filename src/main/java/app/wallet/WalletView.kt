package app.wallet

import app.view.state.AddConnectionView
import java.math.BigDecimal

interface WalletView: AddConnectionView{
    fun showError()
    fun showMessage(resId: Int)
    fun refresh()
    fun dismiss()
    /**
     * Balance is a BigDecimal so the amount stays exact, and initials arrive already formed.
     */
    fun showAccount(balance: BigDecimal, name:String, initials: String)
}
