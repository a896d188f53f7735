package app.navigation3

/**
 * Navigation command opening [screen] on top of the current one.
 */
data class ForwardCommand(val screen: Screen) : RouterCommand
