/*
 * Fetches a call by its id; suspends and returns no value.
 */
package app.call.api

interface CallFetcher {

    suspend fun fetchCall(callId: String)

}
