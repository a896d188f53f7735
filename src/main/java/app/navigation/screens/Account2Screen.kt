/*
 * Maps this singleton screen to a newly built AccountFragment2 on each request.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.ui.AccountFragment2
import app.navigation3.SupportAppScreen

object Account2Screen : SupportAppScreen() {
    override fun getFragment(): Fragment = AccountFragment2()

}
