/*
 * Turns the connection manager's heartbeat stream into two boolean account-state flows. Each new
 * collector resets the heartbeat before values flow, and each flow emits only when its derived
 * value changes.
 */
package user

import account.UserStore
import data.connection.ConnectionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class UserImpl(
    private val heartbeat: ConnectionManager,
) : UserStore {

    override fun streamDisapprovedAccount(): Flow<Boolean> =
        heartbeat
            .stream()
            .onStart {
                // This runs at the start of every collection, so each new subscriber triggers a
                // reset before it receives values.
                heartbeat.reset()
            }
            .map {
                // True if either flag is set. For example, isDisapproved false and isFraud true
                // gives true.
                it.isDisapproved || it.isFraud
            }
            .distinctUntilChanged()

    override fun streamCanEditAccount(): Flow<Boolean> =
        heartbeat
            .stream()
            .onStart {
                heartbeat.reset()
            }
            .map {
                // Editing depends only on isNotFraud, so a disapproved account that is not flagged
                // as fraud can still edit.
                it.isNotFraud
            }
            .distinctUntilChanged()
}
