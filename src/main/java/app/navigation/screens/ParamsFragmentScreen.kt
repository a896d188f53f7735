/*
 * Screen that hands its private GalleryParams to GalleryFragment.newInstance each time the gallery
 * fragment is built.
 */
package app.navigation.screens

import androidx.fragment.app.Fragment
import app.gallery.GalleryFragment
import chat.gallery.GalleryParams
import app.navigation3.SupportAppScreen

class ParamsFragmentScreen(
    private val params: GalleryParams
) : SupportAppScreen() {
    override fun getFragment(): Fragment = GalleryFragment.newInstance(params)

}
