/*
 * Publishes changes in app visibility as a Flow of AppState values.
 */
package app.lifecycle.state

import kotlinx.coroutines.flow.Flow

interface AppStates {

    fun stream(): Flow<AppState>
}
