/*
 * Provides a Modifier.testTag that sets the Compose test tag and also turns on
 * testTagsAsResourceId in its own non-merging semantics block. This exposes the tag as a view
 * resource id, so UI automation outside Compose tests can find the element.
 */
package compose.testing

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag as platformTestTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

object TestTagModifier {
    /**
     * Applies a test tag so UI automation can reference the composable by id.
     */
    fun Modifier.testTag(value: String): Modifier = semantics(mergeDescendants = false) {
        applyTestTagSemantics()
    }.platformTestTag(value)

    @OptIn(ExperimentalComposeUiApi::class)
    private fun SemanticsPropertyReceiver.applyTestTagSemantics() {
        testTagsAsResourceId = true
    }
}
