package app.navigation.screens

import androidx.fragment.app.Fragment
import app.chat.Inmate
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment
import ht.c_2

/**
 * title is required; inmate may be null and passes through unchanged.
 */
data class InmateChooseAccountScreen(val title: String, val inmate: Inmate?) : c_2() {
    override fun c(): Fragment = InmateChooserAccountFragment.newInstance(title, inmate)

}
