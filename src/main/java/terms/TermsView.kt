/*
 * Add connection view that can also display a given terms text.
 */
package terms

import app.view.state.AddConnectionView

interface TermsView : AddConnectionView {
    fun showTerms(termsText: String)
}
