/*
 * Supplies a vertical RecyclerView divider that draws the app's list_divider drawable between
 * rows.
 */
package app.facilities

import air.HomeWAV.R
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

class ListDividerDecoration(
        private val context: Context
) : DividerItemDecoration(context, VERTICAL) {

    init {
        val divider = ContextCompat.getDrawable(context, R.drawable.list_divider)

        // If that drawable cannot be loaded, the inherited default divider stays in use.
        if (divider != null) {
            setDrawable(divider)
        }
    }
}
