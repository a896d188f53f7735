/*
 * Adds a suppressed exception to a throwable through reflection, so the call does nothing where
 * Throwable has no addSuppressed method. It also supplies a Random, and both methods are open for
 * subclasses to override.
 */
package app.util

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class SuppressedExceptions {

    // Throwable's suppression methods, looked up by reflection; null where absent.
    private object SuppressedMethods {

        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Matches by name and a first parameter of type Throwable; the lookup runs once, when
            // the holder object is first used.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.first() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Random {
        return FallbackThreadLocalRandom()
    }
}
