package app.view.state

import app.deeplink.DeepLink
import com.tallafen.visitor.ui.activity.MainTab
import moxy.MvpView

/**
 * The main screen: its tabs, the terms and disapproved dialogs, deep links and the messages badge.
 * MainViewState gives each command its strategy.
 */
interface MainView : MvpView {
    fun showDisapprovedDialog()
    fun performConversationsTabClick()
    fun sendDeepLinkToHandler(deepLink: DeepLink)
    fun updateMessagesBadge(text: String)
    fun highlightTab(mainTab: MainTab)
    fun showTermsConditionsDialog()
}
