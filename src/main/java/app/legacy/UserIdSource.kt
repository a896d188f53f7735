package app.legacy

import kotlinx.coroutines.flow.Flow

class UserIdSource(
    private val userLegacyProvider: UserLegacyProvider
) : LegacySupport {

    /**
     * Delegates to the provider, where blank ids are emitted as null.
     */
    override fun streamUserId(): Flow<String?> {
        return userLegacyProvider.streamUserId()
    }
}
