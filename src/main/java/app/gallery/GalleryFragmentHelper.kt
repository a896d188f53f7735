/*
 * Dagger module that casts the provided Fragment to GalleryFragment and supplies its child
 * fragment manager and lifecycle.
 */
package app.gallery

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides

@Module
object GalleryFragmentHelper {

    @Provides
    fun provideChildFragmentManager(fragment: GalleryFragment) = fragment.childFragmentManager

    @Provides
    fun provideGalleryFragment(fragment: Fragment) = fragment as GalleryFragment

    @Provides
    fun provideLifecycle(fragment: GalleryFragment) = fragment.lifecycle
}
