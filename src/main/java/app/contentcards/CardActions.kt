/*
 * Exposes JVM-static handlers for content card clicks and dismissals, each taking an optional
 * listener, a context and the card, plus an optional action for clicks.
 */
package app.contentcards

import android.content.Context
import com.braze.models.cards.Card
import com.braze.ui.actions.IAction
import com.braze.ui.contentcards.listeners.IContentCardsActionListener

object CardActions {
    @JvmStatic
    fun handleCardClick(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card,
        action: IAction?
    ): Boolean {
        return false
    }

    @JvmStatic
    fun handleCardDismiss(
        listener: IContentCardsActionListener?,
        context: Context,
        card: Card
    ) {

    }
}
