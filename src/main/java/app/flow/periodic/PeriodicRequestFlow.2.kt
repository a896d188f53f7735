package app.flow.periodic

import Ah.j_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * Drops the j_2 half of each pair. Equal consecutive values, including repeated nulls, are emitted
 * only once.
 */
fun <T> asResultFlow(source: Flow<Pair<j_2, Result<T>>>): Flow<T?> =
    source.mapToResult()

// Emits the value of each result, or null when the result is a failure.
private fun <T> Flow<Pair<j_2, Result<T>>>.mapToResult(): Flow<T?> = flow<T?> {
    collect(collector = ResultMapCollector(this))
}.distinctUntilChanged()
