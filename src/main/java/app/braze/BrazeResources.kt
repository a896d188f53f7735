/*
 * Resolves the brand accent colour and the notification icon's resource entry name through
 * getters, so each read queries the Context again.
 */
package app.braze

import android.content.Context
import app.R
import androidx.core.content.ContextCompat

class BrazeResources(private val context: Context) {

    val color: Int
        get() = ContextCompat.getColor(context, R.color.brand_primary_dark)

    val iconResourceName: String
        get() = context.resources.getResourceEntryName(R.mipmap.ic_stat_name)
}
