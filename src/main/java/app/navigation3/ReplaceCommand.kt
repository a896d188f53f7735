package app.navigation3

/**
 * Navigation command putting [screen] in place of the current one.
 */
data class ReplaceCommand(val screen: Screen) : RouterCommand
