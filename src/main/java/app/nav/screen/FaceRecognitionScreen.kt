package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment
import d4.c_2

/**
 * Takes no arguments, and each call returns a new FaceRecognitionFragment.
 */
object FaceRecognitionScreen : c_2 {
    override fun a(factory: FragmentFactory): Fragment = FaceRecognitionFragment()
}
