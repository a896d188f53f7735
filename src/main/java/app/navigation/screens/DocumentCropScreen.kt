package app.navigation.screens

import android.net.Uri
import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment
import ht.c_2

/**
 * Equal imageUri values make equal screens; the Uri goes to create.
 */
data class DocumentCropScreen(
    val imageUri: Uri
) : c_2() {

    override fun c(): Fragment {
        return DocumentCropFragment.create(imageUri)
    }
}
