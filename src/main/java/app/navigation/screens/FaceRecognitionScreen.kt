/*
 * Singleton screen with no parameters; every getFragment() call returns a newly constructed
 * FaceRecognitionFragment.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment
import app.navigation3.SupportAppScreen

object FaceRecognitionScreen : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return FaceRecognitionFragment()
    }

}
