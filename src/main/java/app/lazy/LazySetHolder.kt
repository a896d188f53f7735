package app.lazy

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Holds a provider whose default set is null.
 */
object LazySetHolder {

    /**
     * The lambda yields null rather than an empty set, so consumers must handle a null result.
     */
    val setProvider: ProvidableCompositionLocal<Set<SetItem>?> = staticCompositionLocalOf { null }
}
