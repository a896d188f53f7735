/*
 * Singleton screen that, whatever its name suggests, returns a new QuestionListFragment; the
 * FragmentFactory argument plays no part.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inject.QuestionListFragment

object EmptyFragmentScreen : com.github.terrakok.cicerone.androidx.FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return QuestionListFragment()
    }
}
