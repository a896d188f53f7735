/*
 * Exposes the JVM identity hash, ignoring any overridden hashCode.
 */
package focus

fun identityHashCode(instance: Any?): Int = System.identityHashCode(instance)
