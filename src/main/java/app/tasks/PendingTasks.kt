/*
 * Exposes pending tasks as a set that is always empty.
 */
package app.tasks

class PendingTasks {
    val pendingTasks: Set<Runnable>
        get() = emptySet()
}
