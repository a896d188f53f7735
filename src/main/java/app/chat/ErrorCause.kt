/*
 * Error payload with an optional message and a mutable details map. Equality, hash and text use
 * only message, so causes that differ only in details compare equal.
 */
package app.chat

class ErrorCause(
    val message: String?
) {
    var details: Map<String, String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ErrorCause) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        return result
    }

    override fun toString(): String =
        "ErrorCause(message=$message)"
}
