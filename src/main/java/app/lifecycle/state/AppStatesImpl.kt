/*
 * Holds the current app visibility in a state flow that reads Background until the first accept.
 * Producers push states through accept. Each collector of stream first gets the current state,
 * then only changes, and each state it receives is logged.
 */
package app.lifecycle.state

import app.pool.Consumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

class AppStatesImpl : AppStates, Consumer<AppState> {

    private val state = MutableStateFlow(AppState.Background)

    override fun accept(newState: AppState) {
        state.update { newState }
    }

    override fun stream(): Flow<AppState> {
        return state
            .asStateFlow()
            .distinctUntilChanged(::sameState)
            .onEach { Timber.tag("AppStates").d("App new state: $it") }
    }

    companion object {

        private fun sameState(old: AppState, new: AppState): Boolean {
            return old == new
        }
    }

}
