/*
 * Routes the conversation screen's actions to other screens. The navigation methods push at most
 * one screen each onto flowRouter. Back navigation goes through tabRouter, and this class does
 * nothing with appRouter except pass it to NavigationHelper. The suspended-inmate dialog is hosted
 * by the fragment's child fragment manager, and its confirm and cancel callbacks run the lambdas
 * the caller supplies.
 */
package chat.item

import media.capture.MediaChooserPayload
import app.camera.SuspendedInmateDialog
import chat.gallery.GalleryParams
import app.navigation.screens.AppNavigator
import app.navigation.screens.ChooseFundsScreen
import app.navigation.screens.ImageViewScreen
import app.navigation.screens.MediaChooserScreen
import app.navigation.screens.NotificationListScreen
import app.navigation.screens.ParamsFragmentScreen
import app.navigation.screens.ResultRouter
import app.navigation.screens.VideoRecordScreen
import app.navigation.screens.VideoViewScreen
import app.navigation2.NavigationHelper
import app.nav.screen.ScreenNavigator
import capture.VideoPayload

class ChatNavigator(
    appRouter: ResultRouter,
    private val fragment: ConversationFragment,
    val flowRouter: AppNavigator,
    private val tabRouter: ScreenNavigator
) : NavigationHelper(appRouter) {

    /**
     * Back goes through the tabs' flow router, not the app router passed to NavigationHelper: the
     * conversation opens in a tab's flow or in the main container, and that router leaves it in either.
     */
    override fun navigateBack() {
        tabRouter.exit()
    }

    fun openInmateChat(inmateId: String) {
        flowRouter.navigateTo(ChooseFundsScreen(inmateId))
    }

    fun openPayload(payload: VideoPayload) {
        flowRouter.navigateTo(VideoRecordScreen(payload))
    }

    fun openRequest(params: GalleryParams) {
        flowRouter.navigateTo(ParamsFragmentScreen(params))
    }

    /**
     * A null link is ignored and no screen opens.
     */
    fun openLink(link: String?) {
        link?.also {
            flowRouter.navigateTo(ImageViewScreen(it))
        }
    }

    fun openDetails(payload: MediaChooserPayload) {
        flowRouter.navigateTo(MediaChooserScreen(payload))
    }

    fun openHome() {
        flowRouter.navigateTo(NotificationListScreen)
    }

    /**
     * Forwards the dialog's confirm and cancel callbacks to the two lambdas given to
     * showSuspendedDialog.
     */
    private inner class SuspendedDialogListener(
        private val sendAction: () -> Unit,
        private val cancelAction: () -> Unit,
    ) : SuspendedInmateDialog.Listener {
        override fun onConfirm() {
            sendAction()
        }

        override fun onCancel() {
            cancelAction()
        }
    }

    /**
     * Each call builds a new dialog and shows it in the conversation fragment's
     * childFragmentManager under a fixed tag, so the dialog is tied to that fragment.
     */
    fun showSuspendedDialog(onSend: () -> Unit, onCancel: () -> Unit) {
        SuspendedInmateDialog().apply {
            setListener(SuspendedDialogListener(onSend, onCancel))
            show(
                fragment.childFragmentManager,
                "SuspendedInmateDialog"
            )
        }
    }

    fun openMessageCompose(message: String?) {
        // Only null is skipped; an empty string still opens VideoViewScreen.
        if (message != null) {
            flowRouter.navigateTo(VideoViewScreen(message))
        }
    }
}
