package app.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer

/** Reports progress true when the Completable is subscribed and false once it ends or is disposed. */
class ProgressHandler(private val setProgress: (Boolean) -> Unit) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource = upstream
        .doOnSubscribe { setProgress(true) }
        .doFinally { setProgress(false) }
}
