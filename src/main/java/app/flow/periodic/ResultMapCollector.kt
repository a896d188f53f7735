package app.flow.periodic

import Ah.j_2
import kotlinx.coroutines.flow.FlowCollector

class ResultMapCollector<T>(private val collector: FlowCollector<T?>) :
    FlowCollector<Pair<j_2, Result<T>>> {
    /**
     * Only the pair's Result is forwarded; its j_2 element is ignored.
     */
    override suspend fun emit(value: Pair<j_2, Result<T>>) =
        collector.emit(value.second.getOrNull())
}
