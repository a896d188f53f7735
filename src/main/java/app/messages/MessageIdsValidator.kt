package app.messages

class MessageIdsValidator {

    /**
     * Returns without effect for every input, empty lists included.
     */
    fun validateMessageIds(
        inmateId: String,
        messageIds: List<String>,
    ) {
        // No checks are made here.
    }
}
