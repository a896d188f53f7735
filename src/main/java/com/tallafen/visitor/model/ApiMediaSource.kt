/*
 * Builds the media chooser list from remote URLs returned by AccountApi, as a MediaSource
 * alternative to the device store. loadMedia picks which requests to run from the payload's send
 * flags. The image and video requests each flatten the response body's url lists into one list and
 * turn each URL into a MediaItem. When both kinds are allowed, the two Singles are zipped with
 * images first, and an error from either request fails the whole result.
 */
package com.tallafen.visitor.model

import android.net.Uri
import api.AccountApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import media.capture.MediaChooserPayload

class ApiMediaSource @AssistedInject constructor(
    @Assisted private val payload: MediaChooserPayload,
    private val api: AccountApi
) : MediaSource {

    companion object

    private fun emptyMedia(): Single<List<MediaItem>> {
        return Single.just(emptyList())
    }

    /**
     * URLs ending in ".gif" become GifMedia and all others ImageMedia; the suffix check is
     * case-sensitive, so "a/b.gif" is a GIF but "a/b.GIF" is not.
     */
    private fun loadImages(): Single<List<MediaItem>> {
        return fetchImageUrls()
            .map {
                it.map { item ->
                    if (item.endsWith(".gif")) {
                        MediaItem.GifMedia(Uri.parse(item))
                    } else {
                        MediaItem.ImageMedia(Uri.parse(item))
                    }
                }
            }
    }

    private fun fetchImageUrls(): Single<List<String>> {
        // The image list is requested for payload.inmateId. A null body becomes an error on the
        // Single carrying the errorCause message, which may itself be null.
        return api.getImages(payload.inmateId)
            .map { response ->
                val body = response.body
                if (body != null) {
                    // Each body element contributes its urls list in order, so two elements with 2
                    // and 3 URLs give 5 strings.
                    val bodyUrls = body.map { it.urls }
                    bodyUrls.flatten()
                } else {
                    throw  Throwable(response.errorCause?.message)
                }
            }
    }

    private fun loadVideos(): Single<List<MediaItem>> {
        return fetchVideoUrls()
            .map {
                // Remote videos carry no real metadata here: the mime type is fixed to video/mp4
                // and the duration to 0.
                it.map { item ->
                    MediaItem.VideoMedia(Uri.parse(item), "video/mp4", 0L)
                }
            }
    }

    private fun fetchVideoUrls(): Single<List<String>> {
        // Unlike the image request, this one takes no payload argument; a null body is handled the
        // same way as in fetchImageUrls.
        return api.getVideos()
            .map { response ->
                val body = response.body
                if (body != null) {
                    val bodyUrls = body.map { it.urls }
                    bodyUrls.flatten()
                } else {
                    throw  Throwable(response.errorCause?.message)
                }
            }
    }

    private fun loadCombined(): Single<List<MediaItem>> {
        // Single.zip subscribes to both loaders and emits only when both succeed.
        return Single.zip(loadImages(), loadVideos(), ZipMerger())
    }

    override fun loadMedia(): Single<List<MediaItem>> = when {
        // GIF permission counts as image permission. For example, canSendVideo=false with only
        // canSendGifs=true still runs loadImages, which returns still images as well as GIFs.
        payload.canSendVideo && (payload.canSendImages || payload.canSendGifs) -> loadCombined()
        payload.canSendVideo && !(payload.canSendImages || payload.canSendGifs) -> loadVideos()
        !payload.canSendVideo && (payload.canSendImages || payload.canSendGifs) -> loadImages()
        else -> emptyMedia()
    }

    /**
     * Concatenates the two lists in argument order, without removing duplicates.
     */
    class ZipMerger : BiFunction<List<MediaItem>, List<MediaItem>, List<MediaItem>> {
        override fun apply(t1: List<MediaItem>, t2: List<MediaItem>) = t1 + t2
    }

    /**
     * Callers pass the payload, and Dagger supplies AccountApi.
     */
    @AssistedFactory
    interface Factory {
        fun create(payload: MediaChooserPayload): ApiMediaSource
    }
}
