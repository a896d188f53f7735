package app.navigation3

/**
 * Navigation command closing the current screen.
 */
class Back : RouterCommand
