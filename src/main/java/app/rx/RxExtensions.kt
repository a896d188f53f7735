package app.rx

import io.reactivex.disposables.CompositeDisposable as b_2
import io.reactivex.disposables.Disposable as c_2

/**
 * Passes itself to compositeDisposable.a and returns itself for chaining.
 */
fun c_2.addTo(compositeDisposable: b_2): c_2 {
    compositeDisposable.add(this)
    return this
}

operator fun b_2.plusAssign(disposable: c_2) {
    add(disposable)
}
