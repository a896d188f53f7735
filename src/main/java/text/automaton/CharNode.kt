/*
 * Matches one fixed character; step and epsilon both lead to child(), and the fourth Transition
 * argument is always null.
 */
package text.automaton

import matching.Node
import matching.Transition

internal class CharNode(child: Node, private val ownCharacter: Char) : Node(child) {
    override fun step(character: Char): Transition {
        // The boolean is true only when the input equals ownCharacter; otherwise the node's own
        // character is used.
        return if (ownCharacter == character) {
            Transition(child(), character, true, null)
        } else {
            Transition(child(), ownCharacter, false, null)
        }
    }

    override fun epsilon(): Transition = Transition(child(), ownCharacter, false, null)

    override fun toString(): String = "$ownCharacter -> ${if (next() == null) "null" else next().toString()}"
}
