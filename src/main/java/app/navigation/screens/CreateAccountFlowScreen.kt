package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.activity.register.CreateAccountFlowFragment
import ht.c_2

/**
 * No arguments, so a single shared object stands for this screen.
 */
object CreateAccountFlowScreen : c_2() {
    override fun c(): Fragment = CreateAccountFlowFragment()

}
