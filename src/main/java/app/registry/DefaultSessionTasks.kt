/*
 * Supplies empty clear and on-cleared task sets, rebuilt on each read.
 */
package app.registry

object DefaultSessionTasks {
    val clearTasks: Set<ClearTask>
        get() = setOf()
    val onClearedTasks: Set<ClearedTask>
        get() = setOf()
}
