/*
 * Bridges an Android contextual action bar to a listener. It inflates the action menu when the
 * mode starts, forwards a tap on the confirm item as onActionConfirmed, and reports the end of the
 * mode through onActionModeDestroyed.
 */
package app.actionmode

import air.HomeWAV.R
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallback(private var actionsListener: ActionsListener) : ActionMode.Callback {

    interface ActionsListener {
        fun onActionConfirmed()
        fun onActionModeDestroyed()
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.action_confirm) {
            actionsListener.onActionConfirmed()
            return true
        }

        return false
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.action_menu_toolbar, menu)

        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionsListener.onActionModeDestroyed()
    }

    /**
     * Returning false tells the framework the menu was not changed when the mode is refreshed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
}
