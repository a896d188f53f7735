/*
 * Routes home-screen events to their effects. Navigation events go straight to HomeNavigation, a
 * visibility change shows a snackbar, and a warning event opens a two-button dialog whose confirm
 * path calls back into the home view model. Snackbars use requireView, so events must arrive only
 * while the fragment has a view, or they throw.
 */
package home

import androidx.fragment.app.Fragment
import app.dialog.TwoButtonDialog
import app.util2.showSnackbar as showInfoSnackbar
import app.util2.showErrorSnackbarView as showWarningSnackbar
import app.inmate5.Inmate
import home.state.HomeResources

class HomeEventHandler(
    private val fragment: Fragment,
    private val navigation: HomeNavigation,
    private val resources: HomeResources,
    private val warningDialog: TwoButtonDialog,
) {

    fun handleEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.NavigateToConversation -> navigation.navigateToConversation(event.inmateId)
            is HomeEvent.NavigateToList -> navigation.navigateToList()
            is HomeEvent.NavigateToInmateDetails -> navigation.navigateToInmateDetails(event.inmate)
            is HomeEvent.NavigateToOverview -> navigation.navigateToOverview()
            is HomeEvent.NavigateToVisits -> navigation.navigateToVisits()
            is HomeEvent.NavigateToAlerts -> navigation.navigateToAlerts()
            is HomeEvent.NavigateToVisitDetails -> navigation.navigateToVisitDetails(event.slotId)
            is HomeEvent.ShowWarningDialog -> showWarningDialog(event.mivatia)
            is HomeEvent.VisibilityStatusChanged -> showVisibilityMessage(event.changed)
        }
    }

    /**
     * True shows the warning-styled snackbar with the pending-visits text; false shows the info
     * snackbar with the empty-list text.
     */
    private fun showVisibilityMessage(changed: Boolean) {
        if (changed) {
            showWarningSnackbar(
                resources.pendingVisitsText(),
                fragment.requireView(),
                fragment.resources
            )
        } else {
            showInfoSnackbar(
                resources.emptyMivatiaText(),
                fragment.requireView(),
                fragment.resources
            )
        }
    }

    /**
     * The same mivatia list is shown in the button label and later handed back on confirm.
     */
    private fun showWarningDialog(mivatia: List<Inmate>) {
        // Title and message come from HomeResources; the negative button runs onWarningDismissed,
        // which takes no action.
        warningDialog.showTwoButtonDialog(
            title = resources.mivatiaLabel(mivatia),
            message = resources.noVisitsText(),
            onPositiveClicked = { onWarningConfirmed(mivatia) },
            onNegativeClicked = { onWarningDismissed() }
        )
    }

    /**
     * This cast requires the handler's fragment to be a HomeFragment; with any other fragment,
     * confirming throws ClassCastException.
     */
    private fun onWarningConfirmed(mivatia: List<Inmate>) {
        (fragment as HomeFragment).viewModel.onAppearClicked(mivatia)
    }

    private fun onWarningDismissed() {
    }

    /**
     * Events carry only what their target needs: string ids for the conversation and visit
     * details, a full Inmate for details, a list for the dialog and a flag for visibility.
     */
    sealed class HomeEvent {
        data class NavigateToConversation(val inmateId:String): HomeEvent()
        data class NavigateToInmateDetails(val inmate: Inmate): HomeEvent()
        data class NavigateToVisitDetails(val slotId: String): HomeEvent()
        data class ShowWarningDialog(val mivatia: List<Inmate>): HomeEvent()
        object NavigateToList: HomeEvent()
        object NavigateToOverview: HomeEvent()
        object NavigateToVisits: HomeEvent()
        object NavigateToAlerts: HomeEvent()
        data class VisibilityStatusChanged(val changed: Boolean): HomeEvent()
    }
}
