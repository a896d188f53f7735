package app.lazy

import n0.I0_2
import n0.x_2

/**
 * Holds a provider whose default set is null.
 */
object LazySetHolder {

    /**
     * The lambda yields null rather than an empty set, so consumers must handle a null result.
     */
    val setProvider: I0_2<Set<SetItem>?> = x_2.f { null }
}
