package font

import androidx.compose.ui.unit.Density

/**
 * 软件字体描述
 * @property name String
 * @property isVariable Boolean
 */
interface FontDescriptor {
    val name: String
    /**
     * Size is resolved against the given Density on each call rather than stored.
     */
    fun size(density: Density): Float
    val isVariable: Boolean
}
