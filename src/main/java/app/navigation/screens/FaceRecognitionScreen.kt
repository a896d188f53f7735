package app.navigation.screens

import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionFragment
import ht.c_2

object FaceRecognitionScreen : c_2() {

    /**
     * No parameters are forwarded; FaceRecognitionFragment is constructed with its defaults.
     */
    override fun c(): Fragment {
        return FaceRecognitionFragment()
    }

}
