package app.messaging

import app.draralix.DraraLixEditor
import app.draralix.DraraLixSender

/**
 * Lets code that expects an DraraLixEditor work with an DraraLixSender.
 */
class LegacyMessageSender(
    private val legacySupport: DraraLixSender
) : DraraLixEditor {

    // The message id is not passed on; the text is sent again through the legacy sender.
    override suspend fun editMessage(inmateId: String, messageId: String, message: String) {
        legacySupport.sendMessage(inmateId, message)
    }
}
