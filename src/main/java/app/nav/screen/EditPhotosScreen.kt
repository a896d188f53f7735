/*
 * Argument-free singleton Cicerone screen; createFragment makes a new EditPhotosFragment each time
 * and ignores the FragmentFactory passed in.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.account.EditPhotosFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

object EditPhotosScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = EditPhotosFragment()
}
