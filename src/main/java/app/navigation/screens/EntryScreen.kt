/*
 * Singleton screen that yields a fresh EntryFragment on every getFragment() call.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.entry.EntryFragment
import app.navigation3.SupportAppScreen

object EntryScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = EntryFragment()
}
