/*
 * Navigation target wrapping GalleryParams for GalleryFragment.newInstance; as a plain class, two
 * distinct instances never compare equal.
 */
package app.nav.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.nav.router.FlowContainer
import chat.gallery.GalleryFragment
import chat.gallery.GalleryParams

class ParamsScreen(
    private val params: GalleryParams,
): FlowContainer {

    override fun createFragment(factory: FragmentFactory): Fragment {
        return GalleryFragment.newInstance(params)
    }
}
