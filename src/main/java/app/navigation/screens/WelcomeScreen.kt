package app.navigation.screens

import android.content.Context
import android.content.Intent
import com.tallafen.visitor.ui.activity.welcome.WelcomeActivity
import ht.c_2

object WelcomeScreen : c_2() {
    /**
     * Launches WelcomeActivity through an explicit Intent instead of returning a Fragment.
     */
    override fun b(context: Context): Intent {
        return Intent(context, WelcomeActivity::class.java)
    }
}
