package app.flow.periodic

import kotlinx.datetime.Instant
import kotlinx.coroutines.flow.FlowCollector

class ResultMapCollector<T>(private val collector: FlowCollector<T?>) :
    FlowCollector<Pair<Instant, Result<T>>> {
    /**
     * Only the pair's Result is forwarded; its Instant element is ignored.
     */
    override suspend fun emit(value: Pair<Instant, Result<T>>) =
        collector.emit(value.second.getOrNull())
}
