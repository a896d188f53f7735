/*
 * Moxy view whose retry commands are each delivered once and not replayed.
 */
package app.ui.main

import com.tallafen.visitor.ui.activity.MainView
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface OneExecutionView : MvpView, MainView {

    fun showRetry()
    fun hideRetry()

}
