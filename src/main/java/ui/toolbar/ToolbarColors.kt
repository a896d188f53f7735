/*
 * Bundles the five colors a toolbar draws with into one immutable value whose equality, hash and
 * text form cover every field, so two sets built from the same colors compare equal.
 */
package ui.toolbar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Class holding the collection of colors to be used by the toolbar.
 *
 * For how to construct a [ToolbarColors], use [ToolbarDefaults.colors]
 */
@Immutable
class ToolbarColors
/**
 * The constructor is internal, so code outside this module obtains instances through
 * ToolbarDefaults.inmateColors or visitorColors.
 */
internal constructor(
  val container: Color,
  val scrolledSeparator: Color,
  val navigationIconContent: Color,
  val titleContent: Color,
  val actionIconContent: Color,
) {
  // Two instances are equal only when all five colors match, and the identity check returns early
  // before any field is compared.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ToolbarColors) return false

    if (container != other.container) return false
    if (scrolledSeparator != other.scrolledSeparator) return false
    if (navigationIconContent != other.navigationIconContent) return false
    if (titleContent != other.titleContent) return false
    if (actionIconContent != other.actionIconContent) return false

    return true
  }

  // Combines the five color hashes in the same order that equals checks them, with multiplier 31,
  // so equal instances always hash equally.
  override fun hashCode(): Int {
    var result = container.hashCode()
    result = 31 * result + scrolledSeparator.hashCode()
    result = 31 * result + navigationIconContent.hashCode()
    result = 31 * result + titleContent.hashCode()
    result = 31 * result + actionIconContent.hashCode()
    return result
  }

  override fun toString(): String {
    return "ToolbarColors(container=$container, " +
        "scrolledSeparator=$scrolledSeparator, " +
        "navigationIconContent=$navigationIconContent, " +
        "titleContent=$titleContent, " +
        "actionIconContent=$actionIconContent)"
  }
}
