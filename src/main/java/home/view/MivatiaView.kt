/*
 * Moxy view that receives the list of mivatia to display.
 */
package home.view

import app.inmate5.Inmate
import moxy.MvpView

interface MivatiaView : MvpView {
    fun showMivatia(mivatia: List<Inmate>)
}
