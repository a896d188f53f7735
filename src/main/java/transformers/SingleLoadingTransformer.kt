package transformers

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/** Reports loading true when the Single is subscribed and false once it ends or is disposed. */
class SingleLoadingTransformer<T>(private val setLoading: (Boolean) -> Unit) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> = upstream
        .doOnSubscribe { setLoading(true) }
        .doFinally { setLoading(false) }
}
