package app.tutorial.presentation

import app.ui.main.VisitorMessageView
import j5.MarkAsRead

/**
 * Implementers must also provide every member of VisitorMessageView.
 */
interface TutorialView : VisitorMessageView {
    fun displayState(state: MarkAsRead)
    fun setLoading(loading: Boolean)
}
