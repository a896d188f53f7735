package com.tallafen.visitor.model

import Ke.w_2
import Pe.c_2
import android.net.Uri
import api.AccountApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import media.capture.MediaChooserPayload

class ApiMediaSource @AssistedInject constructor(
    @Assisted private val payload: MediaChooserPayload,
    private val api: AccountApi
) : MediaSource {

    companion object

    private fun emptyMedia(): w_2<List<MediaItem>> {
        return w_2.r(emptyList())
    }

    private fun loadImages(): w_2<List<MediaItem>> {
        return fetchImageUrls()
            .s {
                it.map { item ->
                    if (item.endsWith(".gif")) {
                        MediaItem.GifMedia(Uri.parse(item))
                    } else {
                        MediaItem.ImageMedia(Uri.parse(item))
                    }
                }
            }
    }

    private fun fetchImageUrls(): w_2<List<String>> {
        return api.getImages(payload.inmateId)
            .s { response ->
                val body = response.body
                if (body != null) {
                    // Each body entry can hold several URLs, and they are flattened into one list.
                    val bodyUrls = body.map { it.urls }
                    bodyUrls.flatten()
                } else {
                    // A missing body fails with the cause's message, or with a null message when
                    // there is no cause.
                    throw  Throwable(response.cause?.message)
                }
            }
    }

    private fun loadVideos(): w_2<List<MediaItem>> {
        return fetchVideoUrls()
            .s {
                it.map { item ->
                    MediaItem.VideoMedia(Uri.parse(item), "video/mp4", 0L)
                }
            }
    }

    private fun fetchVideoUrls(): w_2<List<String>> {
        return api.getVideos()
            .s { response ->
                val body = response.body
                if (body != null) {
                    val bodyUrls = body.map { it.urls }
                    bodyUrls.flatten()
                } else {
                    throw  Throwable(response.cause?.message)
                }
            }
    }

    private fun loadCombined(): w_2<List<MediaItem>> {
        // Images come before videos in the merged list, and no date sort is applied.
        return w_2.C(loadImages(), loadVideos(), ZipMerger())
    }

    override fun loadMedia(): w_2<List<MediaItem>> = when {
        // Either image flag loads the whole image list, GIFs and stills alike.
        payload.canSendVideo && (payload.canSendImages || payload.canSendGifs) -> loadCombined()
        payload.canSendVideo && !(payload.canSendImages || payload.canSendGifs) -> loadVideos()
        !payload.canSendVideo && (payload.canSendImages || payload.canSendGifs) -> loadImages()
        else -> emptyMedia()
    }

    class ZipMerger : c_2<List<MediaItem>, List<MediaItem>, List<MediaItem>> {
        override fun apply(t1: List<MediaItem>, t2: List<MediaItem>) = t1 + t2
    }

    @AssistedFactory
    interface Factory {
        fun create(payload: MediaChooserPayload): ApiMediaSource
    }
}
