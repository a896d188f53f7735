package app.navigation.screens

import android.net.Uri
import androidx.fragment.app.Fragment
import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment
import app.navigation3.SupportAppScreen

/**
 * Equal imageUri values make equal screens; the Uri goes to newInstance.
 */
data class DocumentCropScreen(
    val imageUri: Uri
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        return DocumentCropFragment.newInstance(imageUri)
    }
}
