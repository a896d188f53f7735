package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment
import ht.c_2

/**
 * Stateless object; each c() call yields a new IdRecognitionFragment.
 */
object IdRecognitionScreen : c_2() {
    override fun c(): Fragment = IdRecognitionFragment()

}
