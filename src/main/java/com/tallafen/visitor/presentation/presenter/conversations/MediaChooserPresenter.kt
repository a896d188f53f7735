package com.tallafen.visitor.presentation.presenter.conversations

import com.tallafen.visitor.model.Media
import com.tallafen.visitor.model.MediaSource
import com.tallafen.visitor.presentation.BasePresenter
import entities.AttachmentResult
import extensions.applyAsync
import extensions.isPlainUri
import app.image.ImageOptimizer
import io.reactivex.rxjava3.kotlin.plusAssign
import mediachooser.MediaChooserView
import moxy.InjectViewState
import app.navigation.screens.AppNavigator
import timber.log.Timber

@InjectViewState
class MediaChooserPresenter(private val router: AppNavigator,
                            private val imageOptimizer: ImageOptimizer) : BasePresenter<MediaChooserView>() {

    private lateinit var mediaLoader: MediaSource

    /**
     * A null source is ignored and leaves mediaLoader unset. onFirstViewAttach then throws
     * UninitializedPropertyAccessException, so a non-null source must be set before the view
     * attaches.
     */
    fun setMediaLoader(mediaLoader: MediaSource?) {
        this.mediaLoader = mediaLoader ?: return
    }

    fun goBack() {
        router.goBack()
    }

    fun sendMedia(media: Media) {
        val uri = media.uri
        val code = 1
        // Each media type posts under result code 1, and unmatched types post nothing.
        if (media is Media.ImageMedia) {
            // Plain URIs are posted at once. Other images are posted only after the asynchronous
            // optimize succeeds, and a failure posts nothing.
            if (uri.isPlainUri) {
                router.postResult(code, AttachmentResult.PlainUri(uri.toString()))
            } else {
                disposables += imageOptimizer
                        .optimize(uri)
                        .applyAsync()
                        .subscribe({ optimizedUri -> router.postResult(code, AttachmentResult.PlainUri(optimizedUri.toString())) }, { Timber.e(it) })
            }
        } else if (media is Media.GifMedia) {
            router.postResult(code, AttachmentResult.ContentUri(uri.toString()))
        } else if (media is Media.VideoMedia) {
            // The duration is truncated by integer division, so 90500 becomes 90.
            router.postResult(code, AttachmentResult.SizedUri(uri.toString(), (media.duration / 1000).toInt()))
        }
    }

    override fun onFirstViewAttach() {
        disposables += mediaLoader
                .loadMedia()
                .applyAsync()
                .subscribe({ media -> viewState.showMedia(media) }, { Timber.e(it) })
    }
}
