package views

import app.view2.EmailView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The verification-method screen: the visitor's e-mail and phone number, each a way to receive the
 * verification code.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface CameraTypes : EmailView {
    fun showPhoneNumber(phone: String)
}
