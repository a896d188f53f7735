/*
 * A suspending step run only after every ClearTask has finished.
 */
package app.registry

import app.session.ClearReason

interface ClearedTask {
    suspend fun clear(reason: ClearReason)
}
