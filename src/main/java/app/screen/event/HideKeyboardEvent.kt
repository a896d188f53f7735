/*
 * A singleton screen event with a fixed hash and text, so every reference compares equal.
 */
package app.screen.event

object HideKeyboardEvent : ScreenEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is HideKeyboardEvent
    }

    override fun hashCode(): Int {
        // Constant, which stays consistent with equals because only one instance exists.
        return -860461564
    }

    override fun toString(): String {
        return "HideKeyboard"
    }
}
