/*
 * A click callback that does nothing, for consuming clicks without effect.
 */
package compose.progress

class EmptyClickAction : () -> Unit {
    override fun invoke() {
        /* No-op */
    }
}
