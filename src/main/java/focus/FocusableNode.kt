/*
 * Combines a focus target with helper nodes that react to focus. Each real focus change is fanned
 * out to the interaction, position and pinning nodes, refreshes semantics, and when focus is
 * gained starts a coroutine that brings the node into view. Layout position reports go to the
 * position node. Semantics expose the focused flag and a request-focus action.
 */
package focus

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.bringIntoView
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusTargetModifierNode
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.requestFocus
import kotlinx.coroutines.launch

/**
 * Makes a node focusable and forwards its focus changes to the delegated interaction, pinning and positioning nodes.
 */
class FocusableNode(
    interactionSource: MutableInteractionSource?
) : DelegatingNode(),
    FocusEventModifierNode,
    GlobalPositionAwareModifierNode,
    SemanticsModifierNode,
    FocusRequesterModifierNode {
    /**
     * Last state handled; it is null until the first event, so the first event always passes the
     * equality check.
     */
    private var focusState: FocusState? = null
    override val shouldAutoInvalidate: Boolean = false
    private val interactionNode = delegate(FocusableInteractionNode(interactionSource))
    private val focusRetainer = delegate(FocusRetainerNode())
    private val positionNode = delegate(FocusablePositionNode())

    init {
        // Provides the focus target whose state changes arrive in onFocusEvent; without it this
        // node could not take focus.
        delegate(FocusTargetModifierNode())
    }

    fun updateInteractionSource(interactionSource: MutableInteractionSource?) {
        interactionNode.updateInteractionSource(interactionSource)
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        positionNode.onGloballyPositioned(coordinates)
    }

    override fun onFocusEvent(focusState: FocusState) {
        // An event equal to the stored state is ignored, so helpers are not told twice about the
        // same focus.
        if (this.focusState != focusState) {
            val isFocused = focusState.isFocused
            if (isFocused) coroutineScope.launch { bringIntoView() }
            // invalidateSemantics is only called on an attached node, so a detached node skips it.
            if (isAttached) invalidateSemantics()
            interactionNode.setFocus(isFocused)
            positionNode.setFocus(isFocused)
            focusRetainer.updatePinnedHandle(isFocused)
            this.focusState = focusState
        }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        // Derived from the stored state, so it reads false before any focus event has arrived.
        focused = focusState != null && focusState!!.isFocused
        requestFocus { this@FocusableNode.requestFocus() }
    }
}
