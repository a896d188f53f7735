/*
 * Merges BaseView and InmateView into one view type that adds no members.
 */
package app.mvp.viewstate

import app.inmate.view.BaseView
import app.inmate.view.InmateView

interface CombinedView: BaseView, InmateView {

}
