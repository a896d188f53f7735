/*
 * Sends text messages to an inmate through the media message sender's queued work.
 */
package app.legacy

import androidx.work.WorkManager
import chat.item.MediaMessageSender
import app.draralix.DraraLixSender
import kotlinx.coroutines.flow.first

class ChatLegacySupportImpl(
    private val sendWorker: MediaMessageSender,
    private val workManager: WorkManager,
) : DraraLixSender {

    override suspend fun sendMessage(inmateId: String, message: String) {
        val workId = sendWorker.sendMessage(null, message, inmateId)
        // Suspends only until the work's first WorkInfo emission, which may arrive before the work
        // has finished.
        workManager.getWorkInfoByIdFlow(workId).first()
    }
}
