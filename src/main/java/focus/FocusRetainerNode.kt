/*
 * Holds a pin on the enclosing PinnableContainer while the node is focused and drops it when focus
 * leaves. updatePinnedHandle records focus and pins or releases. The container is read inside
 * observeReads, so a new LocalPinnableContainer value triggers onObservedReadsChanged, which moves
 * the pin to the new container if focus still holds. onReset drops any held pin.
 */
package focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads

internal class FocusRetainerNode : Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    private var pinnedHandle: PinnableContainer.PinnedHandle? = null
    private var focused = false
    override val shouldAutoInvalidate: Boolean = false

    /** Reads the current pinnable container while observing it for changes. */
    private fun findPinnableContainer(): PinnableContainer? {
        var container: PinnableContainer? = null
        observeReads {
            container = currentValueOf(LocalPinnableContainer)
        }
        return container
    }

    override fun onReset() {
        pinnedHandle?.release()
        pinnedHandle = null
    }

    fun updatePinnedHandle(focused: Boolean) {
        if (focused) {
            pinnedHandle = findPinnableContainer()?.pin()
        } else {
            pinnedHandle?.release()
            pinnedHandle = null
        }
        // Stored so that onObservedReadsChanged, which has no focus argument, knows whether a pin
        // should exist.
        this.focused = focused
    }

    override fun onObservedReadsChanged() {
        // Runs even when unfocused, because reading inside observeReads again keeps the
        // observation registered for later changes.
        val container = findPinnableContainer()
        if (focused) {
            // The old container's pin is released before pinning the new one, so only one pin is
            // held at a time.
            pinnedHandle?.release()
            pinnedHandle = container?.pin()
        }
    }
}
