/*
 * Exposes the user id stream, where a blank stored id arrives as null.
 */
package app.legacy

import app.pusher.api.LegacySupport
import kotlinx.coroutines.flow.Flow

class UserIdSource(
    private val userLegacyProvider: UserLegacyProvider
) : LegacySupport {

    override val userId: Flow<String?>
        get() = userLegacyProvider.streamUserId()
}
