package app.dispatch

/**
 * The dispatchers holder that these callers are handed: the one in coroutines.dispatchers.
 */
typealias Dispatchers = coroutines.dispatchers.Dispatchers
