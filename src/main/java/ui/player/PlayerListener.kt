/*
 * Extends AddConnectionView with calls that receive player info and toggle visibility.
 */
package ui.player

import app.view.state.AddConnectionView
import media.PlayerInfo

interface PlayerListener : AddConnectionView {
    fun setPlayer(player: PlayerInfo)
    fun setVisible(isVisible: Boolean)
}
