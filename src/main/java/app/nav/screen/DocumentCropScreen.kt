/*
 * Cicerone screen holding an image Uri and a fromCamera flag; createFragment builds its fragment
 * through DocumentCropFragment.newInstance with the imageUri.
 */
package app.nav.screen

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

data class DocumentCropScreen(
    val imageUri: Uri,
    val fromCamera: Boolean
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = DocumentCropFragment.newInstance(imageUri)
}
