package app.ui

import app.menu.MenuItem2
import app.navigation.screens.AccountScreen
import com.tallafen.visitor.ui.fragment.account.AccountBaseFragment

/**
 * Экран «Аккаунт»: передаёт базовому фрагменту список из одного пункта — `AccountScreen`.
 */
@Suppress("unused")
class AccountFragment2 : AccountBaseFragment() {

    /**
     * Builds a new one-element list on every call.
     */
    override fun getMenuItems(): List<MenuItem2> = listOf(AccountScreen)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
