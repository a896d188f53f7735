package utils

import android.content.ContentResolver
import android.net.Uri
import android.view.View

object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Fades the view from transparent to opaque. */
    fun fadeIn(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    }

    /** An image the optimizer already wrote is a file of its own; picked and taken images are content uris. */
    fun isAlreadyOptimized(uri: Uri) = uri.scheme == ContentResolver.SCHEME_FILE
}
