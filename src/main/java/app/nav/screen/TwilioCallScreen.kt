/*
 * Data-class screen that passes its TwilioCallData to TwilioCallFragment.newInstance; screens
 * holding equal call data compare equal, and the FragmentFactory is unused.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.call4.TwilioCallData
import app.call.twilio.TwilioCallFragment

data class TwilioCallScreen(private val callData: TwilioCallData) : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return TwilioCallFragment.newInstance(callData)
    }
}
