package app.legacy

import androidx.work.WorkManager
import chat.AttachmentUploader
import app.draralix.DraraLixSender
import kotlinx.coroutines.guava.await

class ChatLegacySupportImpl(
    private val sendWorker: AttachmentUploader,
    private val workManager: WorkManager,
) : DraraLixSender {

    override suspend fun send(inmateId: String, message: String) {
        val workId = sendWorker.enqueue(null, message, inmateId)
        // Suspends until WorkManager returns this work's info, not until the upload finishes.
        workManager.getWorkInfoById(workId).await()
    }
}
