/*
 * Fetches media URLs from the API and turns them into Media items according to the payload's
 * flags. loadMedia chooses to load images, videos, both, or nothing. Each branch fetches an
 * ApiResponse, flattens its URL groups into one list with an extractor, and maps the URLs to Media
 * with a mapper.
 */
package com.tallafen.visitor.model

import android.net.Uri
import camera.MediaPayload
import chat.MediaUrlGroup
import app.response.ApiResponse
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import presenter.factory.Api

class RemoteMediaSource(private val payload: MediaPayload, private val api: Api) : MediaSource {

    interface Factory {
        fun create(payload: MediaPayload): RemoteMediaSource
    }

    override fun loadMedia(): Single<List<Media>> = with(payload) {
        val hasVideos = hasVideos()
        // Photos count as images, so either flag triggers the image request.
        val hasImages = hasImages() || hasPhotos()
        when {
            hasVideos && hasImages -> loadAll()
            hasVideos -> loadVideos()
            hasImages -> loadImages()
            else -> emptyMedia()
        }
    }

    private fun loadImages() = fetchImageUrls().map(ImageUrlMapper)

    private fun fetchImageUrls() = api.getImages(payload.inputs).map(ImageResponseExtractor)

    private object ImageResponseExtractor :
        (ApiResponse<List<MediaUrlGroup>>) -> List<String> {
        override fun invoke(response: ApiResponse<List<MediaUrlGroup>>): List<String> {
            // A response without a body fails the Single with a Throwable that carries the cause's
            // message, which may be null.
            val body = response.body ?: throw Throwable(response.cause?.message)
            val imagesUrls = mutableListOf<String>()
            body.forEach { imagesUrls.addAll(it.urls) }
            return imagesUrls
        }
    }

    private object ImageUrlMapper : (List<String>) -> List<Media> {
        override fun invoke(urls: List<String>) = urls.map {
            // The check is a substring match anywhere in the URL, so a path like cat.gif?w=200
            // still becomes a GifMedia.
            if (".gif" in it) {
                Media.GifMedia(Uri.parse(it))
            } else {
                Media.ImageMedia(Uri.parse(it))
            }
        }
    }

    private fun loadVideos() = fetchVideoUrls().map(VideoUrlMapper)

    private fun fetchVideoUrls() = api.getVideos().map(VideoResponseExtractor)

    private object VideoResponseExtractor :
        (ApiResponse<List<MediaUrlGroup>>) -> List<String> {
        override fun invoke(response: ApiResponse<List<MediaUrlGroup>>): List<String> {
            val body = response.body ?: throw Throwable(response.cause?.message)
            val imagesUrls = mutableListOf<String>()
            body.forEach { imagesUrls.addAll(it.urls) }
            return imagesUrls
        }
    }

    private object VideoUrlMapper : (List<String>) -> List<Media> {
        override fun invoke(urls: List<String>) = urls.map {
            // Only URLs are known here, so each video gets a fixed video/mp4 type and a duration
            // of 0.
            Media.VideoMedia(Uri.parse(it), "video/mp4", 0)
        }
    }

    /**
     * Both requests are subscribed, and if either fails the combined Single fails. ListZipper puts
     * the image list before the video list.
     */
    private fun loadAll() = Single
        .zip(loadImages(), loadVideos(), ListZipper())

    private fun emptyMedia() = Single.just(emptyList<Media>())

    private class ListZipper : BiFunction<List<Media>, List<Media>, List<Media>> {
        override fun apply(t: List<Media>, u: List<Media>) = t + u
    }

    companion object
}
