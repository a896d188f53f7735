/*
 * Supplies a screen list holding just AccountScreen to its account fragment base.
 */
package app.inject

import com.github.terrakok.cicerone.Screen
import app.nav.screen.AccountScreen
import com.tallafen.visitor.ui.fragment.account.AccountFragmentBase

class QuestionListFragment : AccountFragmentBase(), InjectionTarget {
    override fun createScreens(): List<Screen> = listOf(AccountScreen)
}
