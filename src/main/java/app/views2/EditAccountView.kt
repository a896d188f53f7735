package app.views2

import app.ui.main.VisitorMessageView
import app.user.User
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The account's edit screen: the visitor's contact details and address, and a new password.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface EditAccountView : VisitorMessageView {
    fun showUser(user: User)
}
