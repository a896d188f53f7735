/*
 * Singleton navigation target producing a new IdRecognitionFragment per createFragment call,
 * without consulting the supplied FragmentFactory.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment

object IdRecognitionScreen : FlowContainer {

        override fun createFragment(factory: FragmentFactory): Fragment =
            IdRecognitionFragment()
    }
