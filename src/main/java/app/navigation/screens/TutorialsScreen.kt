/*
 * Stateless singleton screen; each getFragment() call builds a new TutorialsFragment with no
 * arguments.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment
import app.navigation3.SupportAppScreen

object TutorialsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = TutorialsFragment()

}
