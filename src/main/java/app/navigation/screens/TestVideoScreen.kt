/*
 * Singleton screen whose getFragment() constructs a fresh TestVideoFragment each time, with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.account.TestVideoFragment
import app.navigation3.SupportAppScreen

object TestVideoScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = TestVideoFragment()

}
