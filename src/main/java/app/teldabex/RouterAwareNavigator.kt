/*
 * A RouterNavigator over the given ResultRouter, adding no behaviour of its own.
 */
package app.teldabex

import app.nav.screen.ResultRouter
import app.navigation2.RouterNavigator

class RouterAwareNavigator(private val appRouter: ResultRouter) : RouterNavigator(appRouter)
