package app.content

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text for a view that a presenter chooses without a Context: a string resource and its format
 * arguments, resolved by the view.
 */
sealed class BindingInclude {

    abstract fun resolve(context: Context): String

    class Resource(@StringRes val resId: Int, vararg val args: Any) : BindingInclude() {
        override fun resolve(context: Context): String = context.getString(resId, *args)
    }
}
