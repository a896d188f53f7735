package app.inmate5

/**
 * An inmate connected to the visitor (smallest form that the visits screens need, written by the
 * visits part).
 */
data class Inmate(
    val id: String,
    val firstName: String = "",
    val lastName: String = "",
    val displayName: String? = null
) {
    val name: String get() = displayName ?: listOf(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
