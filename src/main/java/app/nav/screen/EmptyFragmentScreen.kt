package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.inject.QuestionListFragment

object EmptyFragmentScreen : d4.c_2 {
    /**
     * Builds a new fragment every call; factory is not used.
     */
    override fun a(factory: FragmentFactory): Fragment {
        return QuestionListFragment()
    }
}
