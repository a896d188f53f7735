/*
 * Declares the Moxy view contract with paired show and hide commands for the empty, retry, dialog
 * and end states, plus spinner, error, icon, message and hint commands.
 */
package app.mvp.viewstate

import app.view.state.AddConnectionView

interface ScreenView: AddConnectionView {

    fun showEmpty()

    fun hideEmpty()

    fun showRetry()

    fun hideRetry()

    fun showSpinner()

    fun setActionEnabled(isEnabled: Boolean)

    fun showDialog()

    fun hideDialog()

    fun showError()

    fun showIcon(iconId: Int)

    fun showMessage(messageId: Int)

    fun showEnd()

    fun hideEnd()

    fun showHint()
}
