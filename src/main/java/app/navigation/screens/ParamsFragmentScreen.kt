package app.navigation.screens

import androidx.fragment.app.Fragment
import app.gallery.GalleryFragment
import app.gallery.GalleryParams
import ht.c_2

/**
 * Not a data class: screens with equal params still compare unequal.
 */
class ParamsFragmentScreen(
    private val params: GalleryParams
) : c_2() {
    override fun c(): Fragment = GalleryFragment.newInstance(params)

}
