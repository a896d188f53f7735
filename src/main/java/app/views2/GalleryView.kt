/*
 * Moxy view that receives a whole list of Inmate items to show as a gallery.
 */
package app.views2

import app.chat.Inmate
import moxy.MvpView

interface GalleryView : MvpView {
    fun showGallery(mivatia: List<Inmate>)
}
