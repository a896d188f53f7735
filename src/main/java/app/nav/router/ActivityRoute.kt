package app.nav.router

import com.github.terrakok.cicerone.androidx.ActivityScreen

/**
 * A screen of the navigation tree shown as an activity, started from createIntent.
 */
interface ActivityRoute : ActivityScreen
