/*
 * Navigation target carrying a title and a nullable Inmate, both handed to
 * InmateChooserAccountFragment.newInstance; as a data class, screens with equal title and inmate
 * compare equal.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inmate5.Inmate
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment

data class InmateChooseAccountScreen(val title: String, val inmate: Inmate?) : FlowContainer {
        override fun createFragment(factory: FragmentFactory): Fragment {
            return InmateChooserAccountFragment.newInstance(title, inmate)
        }
    }
