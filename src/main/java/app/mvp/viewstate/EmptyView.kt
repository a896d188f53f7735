/*
 * Gives AddConnectionView its own name without adding any commands.
 */
package app.mvp.viewstate

import app.view.state.AddConnectionView

interface EmptyView: AddConnectionView {

}
