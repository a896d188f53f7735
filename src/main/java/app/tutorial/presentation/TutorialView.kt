/*
 * Tutorial screen contract that receives an ExoPlayer to display and changes to the loading state.
 */
package app.tutorial.presentation

import app.ui.main.VisitorMessageView
import com.google.android.exoplayer2.ExoPlayer

interface TutorialView : VisitorMessageView {
    fun displayState(state: ExoPlayer)
    override fun setLoading(loading: Boolean)
}
