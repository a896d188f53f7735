/*
 * Turns one outgoing chat entry, an optional attachment plus optional text, into WorkManager
 * requests and enqueues them. enqueue picks a branch by the UriResource subtype. Each branch
 * builds an upload request, with video possibly adding a resize step first, starts a chain with
 * it, and appends the text request so the text runs after the media step. Every request is tagged
 * with inmateId and a kind tag, and its input data comes from MessageBuilder. The returned UUID
 * belongs to the last request in the chain, which is the text request when one exists.
 */
package chat

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import app.core.UriResource
import billing.isVideo
import chat.message.MessageBuilder
import com.tallafen.visitor.model.ProcessVideoWorker
import com.tallafen.visitor.model.UploadWorker
import java.util.UUID

class AttachmentUploader(
    private val builder: MessageBuilder,
    private val workManager: WorkManager
) {

    /**
     * Returns the id of the work that ends the whole send. For example, an image with message "hi"
     * enqueues the image and then the text and returns the text request's id, while an image with
     * "" returns the image request's id.
     */
    fun enqueue(
        attachedMedia: UriResource?,
        message: String,
        inmateId: String
    ): UUID {
        // Optional text (chained after media when present)
        val textMessageRequest = textRequestIfAny(message, inmateId)
        // The text request is built before branching but is enqueued only inside a media branch; a
        // null attachment or any subtype not listed falls to else.
        return when (attachedMedia) {

            // image
            is UriResource.BareUri ->
                enqueueImage(attachedMedia, inmateId, textMessageRequest)

            // gif
            is UriResource.PlainUri ->
                enqueueGif(attachedMedia, inmateId, textMessageRequest)

            // Video: resized before upload unless isVideo() says otherwise
            is UriResource.ExtentUri ->
                enqueueVideo(attachedMedia, inmateId, textMessageRequest)

            // Video: no resize, just upload
            is UriResource.SizedUri ->
                enqueueVideoUpload(attachedMedia, inmateId, textMessageRequest)

            // voice
            is UriResource.MeasuredUri ->
                enqueueVoice(attachedMedia, inmateId, textMessageRequest)

            // no attached media -> just text
            else -> {
                // Built fresh from message rather than taken from textRequestIfAny, so this branch
                // enqueues a text upload even when message is empty.
                val req = createTextRequest(message, inmateId)
                workManager.enqueue(req)
                req.id
            }
        }
    }

    private fun textRequestIfAny(
        message: String,
        inmateId: String
    ): OneTimeWorkRequest? {
        // Only an empty string counts as no text; a message made only of spaces still produces a
        // request.
        val hasText = message.isNotEmpty()
        return when {
            hasText -> createTextRequest(message, inmateId)
            else -> null
        }
    }

    /**
     * Tagged with inmateId and "text" so the work can be queried by tag; the payload comes from
     * MessageBuilder.textMessage.
     */
    private fun createTextRequest(
        message: String,
        inmateId: String
    ): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("text")
            .setInputData(
                builder.textMessage(
                    message = message,
                    inmateId = inmateId
                )
            )
            .build()

    /**
     * Chains optional text after main request and returns final chain.
     */
    private fun chainTextRequest(
        mainChain: WorkContinuation,
        textMessageRequest: OneTimeWorkRequest?
    ): WorkContinuation {
        return mainChain.let { chain ->
            if (textMessageRequest != null) {
                // then() makes the text work depend on the last request of mainChain, so it starts
                // only after that step finishes successfully.
                chain.then(textMessageRequest)
            } else chain
        }
    }

    private fun enqueueImage(
        image: UriResource.BareUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("image")
            .setInputData(
                builder.pictureMessage(
                    image = image,
                    inmateId = inmateId
                )
            )
            .build()

        // Image and text go out as one continuation; nothing is scheduled until enqueue() is
        // called on the combined chain.
        chainTextRequest(
            workManager.beginWith(request),
            textMessageRequest
        ).enqueue()

        // Returning the text id lets a caller that observes the result wait for the final step
        // rather than just the upload.
        return textMessageRequest?.id ?: request.id
    }

    private fun enqueueGif(
        gifResult: UriResource.PlainUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        // Uses the same "image" tag as enqueueImage, so GIF and picture uploads cannot be told
        // apart by tag.
        val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("image")
            .setInputData(
                builder.gifMessage(
                    gifMessageResult = gifResult,
                    inmateId = inmateId
                )
            )
            .build()

        chainTextRequest(
            workManager.beginWith(request),
            textMessageRequest
        ).enqueue()

        return textMessageRequest?.id ?: request.id
    }

    private fun enqueueVoice(
        voice: UriResource.MeasuredUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        // The recorded file is passed as the URI's string form, together with the length carried
        // by MeasuredUri.
        val request = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("voice")
            .setInputData(
                builder.voiceMessage(
                    audioPath = voice.uri.toString(),
                    length = voice.length,
                    inmateId = inmateId
                )
            )
            .build()

        chainTextRequest(
            workManager.beginWith(request),
            textMessageRequest
        ).enqueue()

        return textMessageRequest?.id ?: request.id
    }

    private fun enqueueVideo(
        videoResult: UriResource.ExtentUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        // 1) Resize
        val resizeRequest = OneTimeWorkRequest.Builder(ProcessVideoWorker::class.java)
            .addTag(inmateId)
            .addTag("resize")
            .setInputData(builder.galleryMessage(videoResult))
            .build()

        // 2) Upload video
        val uploadRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("video")
            .setInputData(
                builder.videoMessageWithDuration(videoResult, inmateId)
            )
            .build()

        // Chain: (resize ->) upload -> (optional) text
        val base = when {
            // When isVideo(videoResult) is true, the resize request built above is never enqueued
            // and the chain starts at the upload.
            isVideo(videoResult) -> workManager
                .beginWith(uploadRequest)
            else -> workManager
                .beginWith(resizeRequest)
                .then(uploadRequest)
        }
        chainTextRequest(base, textMessageRequest).enqueue()

        // Return text work id if present, otherwise upload id
        return textMessageRequest?.id ?: uploadRequest.id
    }

    private fun enqueueVideoUpload(
        video: UriResource.SizedUri,
        inmateId: String,
        textMessageRequest: OneTimeWorkRequest?
    ): UUID {
        val uploadRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java)
            .addTag(inmateId)
            .addTag("video")
            .setInputData(
                builder.videoMessage(
                    video = video,
                    inmateId = inmateId
                )
            )
            .build()

        // Same ordering as chainTextRequest, written out directly: with text, the upload runs and
        // then the text; without text, the upload is enqueued alone.
        if (textMessageRequest != null) {
            workManager
                .beginWith(uploadRequest)
                .then(textMessageRequest)
                .enqueue()
        } else {
            workManager.enqueue(uploadRequest)
        }

        return textMessageRequest?.id ?: uploadRequest.id
    }
}
