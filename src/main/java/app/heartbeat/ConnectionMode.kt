/*
 * Enumerates three connection modes, and declaration order fixes each constant's ordinal.
 */
package app.heartbeat

enum class ConnectionMode {
    Short, WithoutMivatia, WithMivatia
}
