package app.navigation3

/**
 * Navigation command that carries no screen.
 */
class ToRoot : RouterCommand
