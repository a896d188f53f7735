package app.pusher.api

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in visitor's id, or null while nobody is signed in.
 */
interface LegacySupport {
    val userId: Flow<String?>
}
