/*
 * Moxy view that shows a list of tutorial strings or a placeholder.
 */
package app.views

import moxy.MvpView

interface TutorialsView : MvpView {

    fun showTutorials(tutorials: List<String?>?)
    fun showPlaceholder()
}
