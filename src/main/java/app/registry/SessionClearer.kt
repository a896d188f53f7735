/*
 * Non-suspending entry point that clears the session for a given reason.
 */
package app.registry

import app.session.ClearReason

interface SessionClearer {
    fun clearSession(reason: ClearReason)
}
