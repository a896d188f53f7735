package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.call.CallControlFragment
import d4.c_2

/**
 * As a data object it has the readable toString "CallFlowScreen", and all references are equal.
 */
data object CallFlowScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = CallControlFragment.newInstance()
}
