package run

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** [view]'s text views, itself and its descendants, in layout order. */
fun textViews(view: View?): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts of [view]'s text views, its own and its descendants', in layout order. */
fun texts(view: View?): List<String> = textViews(view).map { it.text.toString() }

/** The text of the snackbar that [activity]'s window shows, if one shows. */
fun snackbarText(activity: Activity): String? =
    activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
