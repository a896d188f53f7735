package ui.toolbar

/**
 * Icons supported by default, for navigation buttons.
 */
sealed interface ToolbarNavigationIcon {
  /** Represents a disabled navigation icon. */
  data object DisabledIcon : ToolbarNavigationIcon {
    /**
     * This overrides the data object default, which would print the object name. String conversion
     * yields these short labels instead.
     */
    override fun toString(): String = "Disabled"
  }

  /** Icon in the shape of a close icon. */
  data object CloseIcon : ToolbarNavigationIcon {
    override fun toString(): String = "Close"
  }

  /** Icon in the shape of a back arrow. */
  data object BackIcon : ToolbarNavigationIcon {
    override fun toString(): String = "Back"
  }
}
