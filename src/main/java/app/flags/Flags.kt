/*
 * Read-only switch whose isEnabled stays true, because nothing reassigns enabled.
 */
package app.flags

interface Flags {

    companion object BooleanFlag {

        private var enabled: Boolean = true

        val isEnabled: Boolean
            get() = enabled
    }
}
