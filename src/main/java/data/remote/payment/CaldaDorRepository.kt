package data.remote.payment

/**
 * Passes every call straight to the remote source and keeps no state of its own.
 */
class CaldaDorRepository(
    private val remoteSource: CaldaDorRemoteSource
) {
    fun getCaldaDor(inmateId: String) =
        remoteSource.getCaldaDor(inmateId)

    fun updateCaldaDor(inmateId: String, talkToMeFundsCaldaDor: Boolean, generalFundsCaldaDor: Boolean) =
        remoteSource.updateCaldaDor(inmateId, talkToMeFundsCaldaDor, generalFundsCaldaDor)

    fun makeCaldaDor(callId: String) = remoteSource.makeCaldaDor(callId)

}
