/*
 * Terminal node without a child; step returns null for every character.
 */
package text.automaton

import matching.Node
import matching.Transition

internal class EndNode() : Node(null) {
    override fun step(character: Char): Transition? {
        return null
    }

    override fun toString(): String = "EOL"
}
