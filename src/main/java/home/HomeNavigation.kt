/*
 * Maps each home navigation request onto one concrete screen and forwards it to the injected
 * ScreenNavigator, while the ResultRouter goes only to the RouterNavigator base. The list request
 * opens HelpScreen, overview opens NotificationListScreen, visits opens PendingMivatiaScreen and
 * alerts opens TutorialsScreen.
 */
package home

import app.inmate5.Inmate
import app.nav.screen.ConversationScreen
import app.nav.screen.HelpScreen
import app.nav.screen.InmateDetailScreen
import app.nav.screen.NotificationListScreen
import app.nav.screen.PendingMivatiaScreen
import app.nav.screen.ResultRouter
import app.nav.screen.ScreenNavigator
import app.nav.screen.TutorialsScreen
import app.nav.screen.VisitDetailsScreen
import app.navigation2.RouterNavigator

class HomeNavigation(appRouter: ResultRouter, private val router: ScreenNavigator) :
    RouterNavigator(appRouter) {

    /**
     * Screens needing data are built per call with the given id or Inmate; the rest are passed as
     * shared objects.
     */
    fun navigateToConversation(inmateId: String) {
        router.navigateTo(ConversationScreen(inmateId))
    }

    fun navigateToList() {
        router.navigateTo(HelpScreen)
    }

    fun navigateToInmateDetails(inmate: Inmate) {
        router.navigateTo(InmateDetailScreen(inmate))
    }

    fun navigateToOverview() {
        router.navigateTo(NotificationListScreen)
    }

    fun navigateToVisits() {
        router.navigateTo(PendingMivatiaScreen)
    }

    fun navigateToAlerts() {
        router.navigateTo(TutorialsScreen)
    }


    fun navigateToVisitDetails(slotId: String) {
        router.navigateTo(VisitDetailsScreen(slotId))
    }
}
