package select

import androidx.compose.ui.unit.dp

/**
 * 默认参数
 * @property MinHeight Float
 */
object SelectBoxDefaults {

    /**
     * Height Unit
     */
    private const val MinHeightUnit = 32

    /**
     * Minimum size of Box
     */
    val MinHeight = MinHeightUnit.dp

}
