/*
 * Moxy view that receives a list of Inmate items through showVisits.
 */
package app.visit.view

import app.chat.Inmate
import moxy.MvpView

interface VisitsView : MvpView {
    fun showVisits(mivatia: List<Inmate>)
}
