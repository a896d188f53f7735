/*
 * Sends each home-screen navigation request to the AppNavigator as one screen destination, while
 * the ResultRouter is handed only to the NavigationHelper base. Here navigateToInmateList opens
 * HelpScreen, navigateToSettings opens TutorialsScreen and navigateToSchedule opens
 * PendingMivatiaScreen, so check the target screen rather than the method name.
 */
package ui.home

import app.chat.Inmate
import app.navigation.screens.AppNavigator
import app.navigation.screens.ConversationScreen
import app.navigation.screens.HelpScreen
import app.navigation.screens.InmateDetailScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.PendingMivatiaScreen
import app.navigation.screens.ResultRouter
import app.navigation.screens.TutorialsScreen
import app.navigation.screens.VisitDetailsScreen
import app.navigation2.NavigationHelper

class HomeNavigation(
    appRouter: ResultRouter,
    private val router: AppNavigator
) : NavigationHelper(appRouter) {

    fun navigateToSchedule() {
        router.navigate(PendingMivatiaScreen)
    }

    fun navigateToInmateList() {
        router.navigate(HelpScreen)
    }

    /**
     * The argument goes into the screen constructor unchanged, and no method here validates or
     * copies it.
     */
    fun navigateToInmateDetails(inmate: Inmate) {
        router.navigate(InmateDetailScreen(inmate))
    }

    fun navigateToMessages() {
        router.navigate(NotificationListScreen)
    }

    fun navigateToVisitDetails(slotId: String) {
        router.navigate(VisitDetailsScreen(slotId))
    }

    fun navigateToConversation(inmateId: String) {
        router.navigate(ConversationScreen(inmateId))
    }

    fun navigateToSettings() {
        router.navigate(TutorialsScreen)
    }

}
