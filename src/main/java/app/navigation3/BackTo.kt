package app.navigation3

/**
 * Navigation command naming the [screen] to go back to; `null` is allowed.
 */
data class BackTo(val screen: Screen?) : RouterCommand
