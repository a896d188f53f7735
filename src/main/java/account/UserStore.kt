package account

import kotlinx.coroutines.flow.Flow

/**
 * The visitor account's standing, read from the heartbeat.
 */
interface UserStore {
    fun streamDisapprovedAccount(): Flow<Boolean>
    fun streamCanEditAccount(): Flow<Boolean>
}
