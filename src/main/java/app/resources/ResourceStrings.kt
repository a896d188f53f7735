/*
 * Reads two localized strings from the given Context's resources, looking each one up again on
 * every property access.
 */
package app.resources

import android.content.Context
import com.tallafen.visitor.R

class ResourceStrings(private val context: Context) {

    // Заголовок
    val title: String
        get() = context.getString(R.string.change_connection_depended_data)

    // Сообщение
    val message: String
        get() = context.getString(R.string.connection_depended_data_explanation)
}
