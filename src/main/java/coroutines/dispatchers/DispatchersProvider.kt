/*
 * Builds a Dispatchers bundle from the kotlinx.coroutines Default, IO, Main and Unconfined
 * dispatchers, returning a new instance on every call.
 */
package coroutines.dispatchers

class DispatchersProvider {
    fun createDispatchers(): Dispatchers = Dispatchers(
        cpu = kotlinx.coroutines.Dispatchers.Default,
        io = kotlinx.coroutines.Dispatchers.IO,
        ui = kotlinx.coroutines.Dispatchers.Main,
        unconfined = kotlinx.coroutines.Dispatchers.Unconfined,
    )
}
