package app.navigation3

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A screen shown either as a fragment ([getFragment]) or as an activity ([getActivityIntent]).
 */
abstract class SupportAppScreen : Screen {

    open fun getFragment(): Fragment? = null

    open fun getActivityIntent(context: Context): Intent? = null

    /** False for a screen shown over the current one, which stays started beneath it (Cicerone's clearContainer). */
    open val clearContainer: Boolean get() = true
}
