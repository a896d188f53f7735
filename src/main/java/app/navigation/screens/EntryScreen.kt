package app.navigation.screens

import androidx.fragment.app.Fragment
import app.entry.EntryFragment
import ht.c_2

/**
 * Stateless singleton, so every navigation to it shares this one object.
 */
object EntryScreen : c_2() {
    /**
     * Returns a new EntryFragment on every call; nothing is cached.
     */
    override fun c(): Fragment = EntryFragment()
}
