package transformers

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

/** Reports loading true when the Completable is subscribed and false once it ends or is disposed. */
class CompletableLoadingTransformer(private val setLoading: (Boolean) -> Unit) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource = upstream
        .doOnSubscribe { setLoading(true) }
        .doFinally { setLoading(false) }
}
