/*
 * Checks Promise chaining: flatMap passes a resolved value to the next promise and on to
 * onSuccess, and a promise settles only once. A rejection skips the transform and reaches
 * catchError, even when the handlers are attached after it.
 */
package lanvozo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class PromiseTest {

    @Test
    fun resolvedValueFlowsThroughChainedPromises() {
        val first = Promise<Int>()
        var seen: String? = null
        first.flatMap<String> { value ->
            val next = Promise<String>()
            next.resolve("value $value")
            next
        }.onSuccess { seen = it }
        first.resolve(7)
        assertEquals("value 7", seen)
        // A second resolve returns false and leaves the first result in place.
        assertFalse(first.resolve(8))
        assertEquals(7, first.getResult())
    }

    @Test
    fun rejectionReachesTheErrorHandlerAndSkipsTheTransform() {
        val promise = Promise<Int>()
        val failure = Exception("refused")
        var transformed = false
        var caught: Exception? = null
        promise.reject(failure)
        promise.flatMap<Int> { transformed = true; Promise() }.catchError { caught = it }
        assertFalse(transformed)
        assertSame(failure, caught)
        assertEquals(PromiseState.Rejected, promise.state)
    }
}
