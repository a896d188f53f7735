/*
 * Extension helpers that hand work to other apps (browser, dialer, email), render a drawable
 * resource into a bitmap and show coloured Snackbars. The Fragment variants delegate to the
 * Context or View versions through requireActivity and requireView, which throw
 * IllegalStateException if the fragment is not attached. The launch helpers report success as a
 * Boolean rather than throwing when no app can handle the intent.
 */
package app.util2

import air.HomeWAV.R
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import app.ui.util.resolveDrawable

fun Context.openUrl(url : String, newTask : Boolean) : Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        // Uri.parse does no validation, so a URL that no activity can handle ends in the catch
        // below.
        intent.data = Uri.parse(url)

        if (newTask) {
            // Needed when this Context is not an Activity; only ActivityNotFoundException is
            // caught below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(intent)

        true
    }
    catch (exception : ActivityNotFoundException) {
        exception.printStackTrace()

        false
    }
}

fun Fragment.openUrlFromFragment(url: String, newTask : Boolean = false) : Boolean {
    return requireActivity().openUrl(url, newTask)
}

fun Fragment.dialNumber (number: String) : Boolean {
    return try {
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so it needs
        // no CALL_PHONE permission.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        true
    }
    catch (exception : Exception) {
        exception.printStackTrace()

        false
    }
}

fun Context.sendEmail(email : String, subject : String, text : String) : Boolean {
    val intent = Intent(Intent.ACTION_SENDTO)
    // A mailto: URI with ACTION_SENDTO limits handlers to email apps, and the recipient is
    // supplied through EXTRA_EMAIL.
    intent.data = Uri.parse("mailto:")

    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

    // Empty subject or text adds no extra, so the "" defaults in sendEmailFromFragment leave those
    // fields unset.
    if (subject.length > 0) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    }

    if (text.length > 0) {
        intent.putExtra(Intent.EXTRA_TEXT, text)
    }

    // Checks for a handler before starting, instead of catching an exception as openUrl does.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)

        return true
    }

    else {
        return false
    }
}

fun Fragment.sendEmailFromFragment(email : String, subject : String = "", text : String = "") : Boolean {
    return requireActivity().sendEmail(email, subject, text)
}

fun Context.drawableToBitmap(drawableId : Int) : Bitmap {
    val drawable = resolveDrawable(drawableId)
    // The drawable must have a positive intrinsic size; a drawable reporting -1 makes createBitmap
    // throw.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds are set to the whole bitmap so the drawable fills it.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    return bitmap
}

fun Fragment.showErrorSnackbar(message : String?) {
    // A null message shows nothing.
    val message = message ?: return

    showErrorSnackbarView(message, requireView(), resources)
}

fun showSnackbar(message : String, view : View, resources : Resources) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
    // Uses the accent colour, whereas showErrorSnackbarView uses errorRed.
    snackbar.view.setBackgroundColor(resources.getColor(R.color.colorAccent))

    snackbar.show()
}

fun showErrorSnackbarView(message : String, view : View, resources : Resources) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
    snackbar.view.setBackgroundColor(resources.getColor(R.color.errorRed))

    snackbar.show()
}

fun Fragment.showSnackbarForFragment(message : String?) {
    // A null message is a no-op, as in showErrorSnackbar.
    val message = message ?: return

    showSnackbar(message, requireView(), resources)
}
