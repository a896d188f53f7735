/*
 * Shows a list of media and posts the one the user picks as a navigation result with code 1.
 * Images with a web URI are posted as they are, local images are optimized off the main thread
 * first, and GIFs and videos are posted straight away. The list comes from a loader that
 * setMediaLoader must supply before the first view attaches.
 */
package com.tallafen.visitor.presentation.presenter.conversations

import com.tallafen.visitor.model.MediaItem
import com.tallafen.visitor.model.MediaSource
import com.tallafen.visitor.presentation.BasePresenter
import app.chat.MediaSource as AttachmentResult
import app.ext.applyAsync
import app.ext.applySingleSchedulers
import app.ext.isHttpUri
import app.image.ImageOptimizer
import chat.ui.MediaView
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxkotlin.plusAssign
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import timber.log.Timber

@InjectViewState
class MediaChooserPresenter(private val router: AppNavigator,
                            private val imageOptimizer: ImageOptimizer) : BasePresenter<MediaView>() {

    private lateinit var mediaLoader: MediaSource

    /**
     * A null argument leaves the current loader unchanged; if no loader was ever set,
     * onFirstViewAttach fails on the uninitialized property.
     */
    fun setMediaLoader(mediaLoader: MediaSource?) {
        this.mediaLoader = mediaLoader ?: return
    }

    fun closeChooser() {
        router.goBack()
    }

    fun onMediaSelected(media: MediaItem) {
        val uri = media.uri
        val code = 1
        if (media is MediaItem.ImageMedia) {
            if (uri.isHttpUri()) {
                router.postResult(code, AttachmentResult.PlainUri(uri.toString()))
            } else {
                // The result is posted only if optimization succeeds; on error it is logged and
                // nothing is posted.
                disposables += imageOptimizer
                        .optimize(uri)
                        .applyAsync()
                        .subscribe({ optimizedUri -> router.postResult(code, AttachmentResult.PlainUri(optimizedUri.toString())) }, { Timber.e(it) })
            }
        } else if (media is MediaItem.GifMedia) {
            router.postResult(code, AttachmentResult.ContentUri(uri.toString()))
        } else if (media is MediaItem.VideoMedia) {
            // The duration is divided by 1000 with integer truncation, so 65400 becomes 65.
            router.postResult(code, AttachmentResult.SizedUri(uri.toString(), (media.duration / 1000).toInt()))
        }
    }

    override fun onFirstViewAttach() {
        // Media is loaded once per presenter, when the first view attaches, and the list goes to
        // the view state.
        disposables() += mediaLoader
                .loadMedia()
                .applySingleSchedulers()
                .subscribe({ media -> viewState.showMedia(media) }, { Timber.e(it) })
    }
}
