/*
 * Reads the default page title string resource through the held Context.
 */
package strings

import air.HomeWAV.R
import android.content.Context

class StringProvider(private val context: Context) {

    fun getDefaultTitle(): String {
        return context.getString(R.string.page_title)
    }
}
