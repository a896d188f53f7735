package app.inject

import app.navigation3.Screen
import app.nav.screen.AccountScreen
import com.tallafen.visitor.ui.fragment.account.AccountFragmentBase

class QuestionListFragment : AccountFragmentBase() {
    /**
     * The base receives only AccountScreen as its screen list.
     */
    override fun createScreens(): List<Screen> = listOf(AccountScreen)
}
