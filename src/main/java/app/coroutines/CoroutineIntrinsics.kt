/*
 * Publishes the internal COROUTINE_SUSPENDED enum constant to callers as a plain Any.
 */
@file:JvmName("CoroutineIntrinsics")
@file:JvmMultifileClass

package app.coroutines

fun getCoroutineSuspended(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
