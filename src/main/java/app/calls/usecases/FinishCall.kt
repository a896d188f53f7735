package app.calls.usecases

import call.datasource.CallRepository

/** Report a call was just finished. **/
class FinishCall(private val repository: CallRepository) {

    /**
     * Reports a call was finished by ending [callPubId] in the repository.
     *
     * @param callPubId The id of the call that just finished
     * @param cause The reason for ending the call
     */
    suspend fun finish(callPubId: String, cause: String) {
        // Finishing is delegated to cancelCall, with the cause passed through unchanged.
        repository.cancelCall(
            callPubId, cause
        )
    }

    private companion object
}
