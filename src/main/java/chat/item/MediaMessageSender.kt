/*
 * Turns an outgoing chat message into WorkManager requests. The attached media's type chooses
 * which upload request is built, and a non-empty text becomes a separate upload request chained
 * after the media work. WorkManager starts chained work only after the work before it succeeds.
 * Every request is tagged with the inmate id and a kind tag. Each send path returns the id of the
 * last request in its chain, which is the text request when there is one.
 */
package chat.item

import app.billing.isRemoteVideo
import app.chat.MediaSource
import app.chat.MediaSource.ContentUri
import app.chat.MediaSource.ImageUri
import app.chat.MediaSource.PlainUri
import app.chat.MediaSource.SizedUri
import app.chat.MediaSource.VideoUri
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import com.tallafen.visitor.model.ProcessVideoWorker
import com.tallafen.visitor.model.UploadWorker
import messages.MessageDataFactory
import java.util.UUID

class MediaMessageSender(
    private val builder: MessageDataFactory,
    private val workManager: WorkManager
) {
    /**
     * Both a resize request and an upload request are built, but the resize request is enqueued
     * only for non-remote videos.
     */
    private fun sendS3Video(
        videoResult: SizedUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val resizeWork = OneTimeWorkRequest.Builder(ProcessVideoWorker::class.java)
            .addTag(inmateId)
            .addTag("resize")
            .setInputData(builder.buildVideoUriData(videoResult))
            .build()
        val sendWork = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("video")
            .setInputData(builder.buildVideoWithDurationData(videoResult, inmateId))
            .build()
        // Remote videos are uploaded directly, local ones are resized first.
        val workChain = when {
            videoResult.isRemoteVideo -> workManager.beginWith(sendWork)
            else -> workManager.beginWith(resizeWork).then(sendWork)
        }
        // The text request, if any, runs after the upload, never alongside it.
        workChain.chainTextRequest(textMessageRequest)
            .enqueue()
        // With a video and the text "hi", this returns the text request's id, so the caller tracks
        // the final step.
        return textMessageRequest?.id ?: sendWork.id
    }

    private fun sendGif(
        gifResult: ContentUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val work = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("image")
            .setInputData(builder.buildGifData(gifResult, inmateId))
            .build()
        workManager.beginWith(work).chainTextRequest(textMessageRequest)
            .enqueue()
        return textMessageRequest?.id ?: work.id
    }

    private fun sendImage(
        image: PlainUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val work = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("image")
            .setInputData(builder.buildImageData(image, inmateId))
            .build()
        workManager.beginWith(work).chainTextRequest(textMessageRequest)
            .enqueue()
        return textMessageRequest?.id ?: work.id
    }

    /**
     * An empty message yields null, so a media send adds no text step.
     */
    private fun createTextRequest(message: String, inmateId: String): OneTimeWorkRequest? {
        return when {
            message.isNotEmpty() -> buildTextRequest(message, inmateId)
            else -> null
        }
    }

    private fun sendVideo(
        video: ImageUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val thumbnailWork = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("video")
            .setInputData(builder.buildVideoData(video, inmateId))
            .build()

        // Same ordering as chainTextRequest, written out: with text, this upload runs first and
        // the text runs after it. Without text, the single request is enqueued alone.
        textMessageRequest?.let { request ->
            workManager.beginWith(thumbnailWork).then(request).enqueue()
        }
            ?: workManager.enqueue(thumbnailWork)

        return textMessageRequest?.id ?: thumbnailWork.id
    }

    private fun sendVoice(
        voice: VideoUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val work = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("voice")
            .setInputData(builder.buildVoiceData(voice.uri.toString(), voice.length, inmateId))
            .build()
        workManager.beginWith(work)
            .chainTextRequest(textMessageRequest)
            .enqueue()
        return textMessageRequest?.id ?: work.id
    }

    /**
     * Appends the text request as the next step, or returns the continuation unchanged when there
     * is none.
     */
    private fun WorkContinuation.chainTextRequest(textMessageRequest: OneTimeWorkRequest?): WorkContinuation {
        return textMessageRequest?.let {
            then(it)
        } ?: this
    }

    private fun buildTextRequest(message: String, inmateId: String) =
        OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("text")
            .setInputData(builder.buildTextData(message, inmateId))
            .build()

    /**
     * The text request is created up front so that every media branch can chain it. A null or
     * unlisted MediaSource falls to the text-only branch.
     */
    fun sendMessage(attachedMedia: MediaSource?, message: String, inmateId: String): UUID {
        val textRequest = createTextRequest(message, inmateId)
        return when {
            attachedMedia is PlainUri -> sendImage(attachedMedia, inmateId, textRequest)
            attachedMedia is ContentUri -> sendGif(attachedMedia, inmateId, textRequest)
            attachedMedia is SizedUri -> sendS3Video(attachedMedia, inmateId, textRequest)
            attachedMedia is ImageUri -> sendVideo(attachedMedia, inmateId, textRequest)
            attachedMedia is VideoUri -> sendVoice(attachedMedia, inmateId, textRequest)

            else -> {
                // A fresh request is built here instead of reusing textRequest, so even an empty
                // message is enqueued as a text upload.
                val work = buildTextRequest(message, inmateId)
                workManager.enqueue(work)
                work.id
            }
        }
    }
}
