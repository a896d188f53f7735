package app.navigation3

/**
 * A navigation command, sent by a [Router] and carried out by a [Navigator].
 */
interface RouterCommand
