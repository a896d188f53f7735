/*
 * Moxy view contract for one-off screen actions. Methods marked OneExecution are delivered once
 * and are not replayed to a re-attached view.
 */
package app.ui.main

import app.chat.IncomingCall
import app.deeplink2.DeepLink
import com.tallafen.visitor.ui.activity.MainTab
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface ActionView : MvpView {

    fun showMessage(message: String)

    @OneExecution
    fun showErrorModel(model: DeepLink)

    @OneExecution
    fun showActivityEvent(item: MainTab)

    @OneExecution
    fun openScreen()

    @OneExecution
    fun showItem(item: IncomingCall)

    fun closeScreen()

    fun finishView()

}
