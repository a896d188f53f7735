package fragments

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** A stopped screen takes the soft keyboard, opened for its inputs, down with it. */
fun onFragmentStop(fragment: Fragment) {
    val view = fragment.view ?: return
    val input = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    input?.hideSoftInputFromWindow(view.windowToken, 0)
}
