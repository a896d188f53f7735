package app.nav.router

import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A screen of the navigation tree shown as a fragment, built by createFragment.
 */
interface FlowContainer : FragmentScreen
