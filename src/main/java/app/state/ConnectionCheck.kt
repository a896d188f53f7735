/*
 * Exposes one check, isConnected, answering whether a connection is up.
 */
package app.state

interface ConnectionCheck {
    fun isConnected(): Boolean
}
