/*
 * Screen carrying a title and an optional Inmate, both forwarded to
 * InmateChooserAccountFragment.newInstance; two screens are equal when both values match.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment
import app.navigation3.SupportAppScreen

data class InmateChooseAccountScreen(val title: String, val inmate: Inmate?) : SupportAppScreen() {
    override fun getFragment(): Fragment = InmateChooserAccountFragment.newInstance(title, inmate)

}
