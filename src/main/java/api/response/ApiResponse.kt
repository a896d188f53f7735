package api.response

import C6.c_2
import com.google.gson.k_2

data class ApiResponse(
    @c_2("ok") val ok: Boolean,
    @c_2("body") val body: k_2?,
    @c_2("cause") val cause: k_2?
) {
    fun getCauseIfPresent(): k_2? = when {
        // A cause for which u() holds is treated as absent, same as null.
        cause == null || cause.u() -> null
        else -> cause
    }

    fun getCauseText(): String? = cause
        ?.takeIf { it.u() }
        ?.p()
}
