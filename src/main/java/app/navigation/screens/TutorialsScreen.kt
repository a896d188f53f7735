package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.home.TutorialsFragment
import ht.c_2

/**
 * No parameters, so one shared object serves every navigation here.
 */
object TutorialsScreen : c_2() {
    override fun c(): Fragment = TutorialsFragment()

}
