package app.theme

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colours of one kind of snackbar. */
data class SnackbarColorSet(val containerColor: Color, val contentColor: Color, val actionContentColor: Color)

/** The colours of each kind of snackbar that app.snackbar shows. */
data class SnackbarColors(
    val neutral: SnackbarColorSet,
    val success: SnackbarColorSet,
    val warning: SnackbarColorSet,
    val error: SnackbarColorSet,
    val info: SnackbarColorSet,
)

/** A snackbar's message, whose kind picks its colours. */
sealed class SnackbarType(override val message: String) : SnackbarVisuals {
    override val actionLabel: String? get() = null
    override val withDismissAction: Boolean get() = false
    override val duration: SnackbarDuration get() = SnackbarDuration.Short

    class Neutral(message: String) : SnackbarType(message)
    class Success(message: String) : SnackbarType(message)
    class Warning(message: String) : SnackbarType(message)
    class Error(message: String) : SnackbarType(message)
    class Info(message: String) : SnackbarType(message)
}

object SnackbarDefaults {
    fun colors(): SnackbarColors {
        fun set(container: Long) = SnackbarColorSet(Color(container), Color.White, Color.White)
        return SnackbarColors(
            neutral = set(0xFF2F3840),
            success = set(0xFF3E6000),
            warning = set(0xFF8C5A00),
            error = set(0xFFB3261E),
            info = set(0xFF0079AD),
        )
    }
}

object SnackbarLocals {
    /** The host that a screen's snackbars go to; each screen without a provider gets its own. */
    val localSnackbarHostState = staticCompositionLocalOf { SnackbarHostState() }
}
