/*
 * Derives accessibility collection metadata for an AccessibilityNodeInfoCompat from Compose
 * semantics nodes. Explicit CollectionInfo or CollectionItemInfo on a node is copied across field
 * for field. Otherwise, for selectable groups, the children that carry a Selected property are
 * treated as the items. isAlignedInRow judges from the spread of the items' bound centers whether
 * they form a single row or a single column. That choice sets the reported row and column counts
 * and decides whether each item's position goes into its row or its column index.
 */
package collection.semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import kotlin.math.abs

/**
 * Helper functions for interpreting collection metadata in the semantic tree.
 */
object CollectionSemantics {

    /**
     * Returns `true` when the given [node] carries collection info or marks
     * a selectable group.
     */
    fun isCollectionNode(node: SemanticsNode): Boolean {
        return node.config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
            node.config.getOrNull(SemanticsProperties.SelectableGroup) != null
    }

    /**
     * Populates [info] with collection information derived from [node].
     *
     * The method first checks for explicit [SemanticsProperties.CollectionInfo]
     * metadata.  When that is missing and the node is a selectable group, it
     * falls back to counting the children that have [SemanticsProperties.Selected].
     */
    fun applyItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
        val explicit = node.config.getOrNull(SemanticsProperties.CollectionInfo)
        if (explicit != null) {
            info.setCollectionInfo(explicit.toCollectionItemInfo())
            return
        }

        // Only children that carry a Selected property count as items, whatever its value. For a
        // node that is not a selectable group the list stays empty and info is left untouched.
        val selectableChildren = mutableListOf<SemanticsNode>()
        if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
            node.children.forEach { child ->
                if (child.config.contains(SemanticsProperties.Selected)) {
                    selectableChildren += child
                }
            }
        }

        if (selectableChildren.isNotEmpty()) {
            val aligned = isAlignedInRow(selectableChildren)
            // A row reports 1 row by N columns, and anything else reports N rows by 1 column. For
            // example, three side-by-side radio buttons give 1 row and 3 columns.
            info.setCollectionInfo(
                AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                    if (aligned) 1 else selectableChildren.size,
                    if (aligned) selectableChildren.size else 1,
                    false,
                    0
                )
            )
        }
    }

    /**
     * Populates [info] with item-level collection metadata for [node] using the
     * same heuristics as [applyItemInfo].
     */
    fun applyItemRangeInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
        val explicit = node.config.getOrNull(SemanticsProperties.CollectionItemInfo)
        if (explicit != null) {
            info.setCollectionItemInfo(explicit.toCollectionItemRangeInfo(node))
        }
        // Derived item info is computed only for a Selected-bearing child of a selectable group
        // whose collection counts, if present, are non-negative. When it is computed, it replaces
        // the explicit item info set above.
        val parent = node.parent ?: return
        if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) return
        val parentInfo = parent.config.getOrNull(SemanticsProperties.CollectionInfo)
        if (parentInfo != null && isNegativeIndex(parentInfo)) return
        if (!node.config.contains(SemanticsProperties.Selected)) return

        val siblings = mutableListOf<SemanticsNode>()
        // index counts the selectable siblings placed before this node, which makes it the node's
        // zero-based position by place order. The node itself goes into siblings but not into
        // index.
        var index = 0
        parent.children.forEach { child ->
            if (child.config.contains(SemanticsProperties.Selected)) {
                siblings += child
                if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) index += 1
            }
        }

        if (siblings.isNotEmpty()) {
            val aligned = isAlignedInRow(siblings)
            // In a row the index goes to the column and the row is 0, and in a column it is the
            // reverse. For example, the third-placed item of a row gets row 0, column 2.
            val itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                if (aligned) 0 else index,
                1,
                if (aligned) index else 0,
                1,
                false,
                node.config.getOrElse(SemanticsProperties.Selected) { false }
            )
            if (itemInfo != null) {
                info.setCollectionItemInfo(itemInfo)
            }
        }
    }

    private fun CollectionInfo.toCollectionItemInfo(): AccessibilityNodeInfoCompat.CollectionInfoCompat {
        return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(rowCount, columnCount, false, 0)
    }

    private fun isNegativeIndex(counts: CollectionInfo): Boolean {
        return counts.rowCount < 0 || counts.columnCount < 0
    }

    private fun CollectionItemInfo.toCollectionItemRangeInfo(
        node: SemanticsNode,
    ): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
        return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
            rowIndex,
            rowSpan,
            columnIndex,
            columnSpan,
            false,
            node.config.getOrElse(SemanticsProperties.Selected) { false }
        )
    }

    // Nodes count as a row when their centers are spread more horizontally than vertically.
    private fun isAlignedInRow(nodes: List<SemanticsNode>): Boolean {
        // A single node or an empty list counts as a row.
        if (nodes.size < 2) return true
        // Sums the absolute center distances between consecutive nodes in list order. For example,
        // centers (0,0), (100,5) and (200,0) give deltas (100,5) and (100,5), which sum to
        // (200,10), so the nodes form a row.
        val deltas = nodes.zipWithNext { first, second ->
            Offset(
                abs(first.boundsInRoot.center.x - second.boundsInRoot.center.x),
                abs(first.boundsInRoot.center.y - second.boundsInRoot.center.y)
            )
        }
        val distances = if (deltas.size == 1) {
            deltas.first()
        } else {
            deltas.reduce { acc, offset -> acc + offset }
        }
        // Equal totals, such as nodes that all share one center, count as a column.
        return distances.y < distances.x
    }
}
