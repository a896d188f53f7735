/*
 * Two Cicerone instances live for the whole process: one for a ResultRouter, and one for a
 * ScreenNavigator built on the first one's router.
 */
package app.di5

import app.nav.screen.ResultRouter
import app.nav.screen.ScreenNavigator
import com.github.terrakok.cicerone.Cicerone

object RepositoryRegistry {

    private val resultRouterHolder = Cicerone.create(ResultRouter())
    /**
     * Object properties initialise in declaration order, so resultRouterHolder must stay above
     * this line, because ScreenNavigator takes its router.
     */
    private val screenNavigatorHolder = Cicerone.create(ScreenNavigator(resultRouterHolder.router))

    val resultRouter get() = resultRouterHolder.router
    val screenNavigator get() = screenNavigatorHolder.router
    val screenNavigatorHolderNavigator get() = screenNavigatorHolder.getNavigatorHolder()
    val resultNavigatorHolder get() = resultRouterHolder.getNavigatorHolder()
}
