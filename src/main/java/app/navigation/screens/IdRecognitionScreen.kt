package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.IdRecognitionFragment
import app.navigation3.SupportAppScreen

/**
 * Stateless object; each getFragment() call yields a new IdRecognitionFragment.
 */
object IdRecognitionScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = IdRecognitionFragment()

}
