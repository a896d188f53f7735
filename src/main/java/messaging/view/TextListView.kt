/*
 * Moxy view contract that shows or hides a list of text suggestions.
 */
package messaging.view

import moxy.MvpView

interface TextListView : MvpView {
    fun showSuggestions(list: List<String>)
    fun hideSuggestions()
}
