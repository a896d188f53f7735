/*
 * Matches one fixed character and, unlike CharNode, passes a character as the fourth Transition
 * argument; both step and epsilon lead to child().
 */
package text.automaton

import matching.Node
import matching.Transition

internal class CaptureCharNode(child: Node?, private val ownCharacter: Char) : Node(child) {
    override fun step(character: Char): Transition {
        // On a mismatch, the node's own character replaces the input in the transition.
        return if (ownCharacter == character) {
            Transition(child(), character, true, character)
        } else {
            Transition(child(), ownCharacter, false, ownCharacter)
        }
    }

    override fun epsilon(): Transition = Transition(child(), ownCharacter, false, ownCharacter)

    override fun toString(): String = "{$ownCharacter} -> ${if (next() == null) "null" else next().toString()}"
}
