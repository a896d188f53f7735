/*
 * A suspending step run first when a session is cleared.
 */
package app.registry

import app.session.ClearReason

interface ClearTask {
    suspend fun clear(reason: ClearReason)
}
