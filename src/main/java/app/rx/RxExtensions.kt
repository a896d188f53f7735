package app.rx

import fk.b_2
import fk.c_2

/**
 * Passes itself to compositeDisposable.a and returns itself for chaining.
 */
fun c_2.addTo(compositeDisposable: b_2): c_2 {
    compositeDisposable.a(this)
    return this
}

operator fun b_2.plusAssign(disposable: c_2) {
    a(disposable)
}
