/*
 * Reads the Firebase Messaging token and keeps the last one in TokenCache. Token listeners are
 * notified only when the token read differs from the cached value. remove deletes the token in
 * Firebase and clears the cache.
 */
package firebase.components

import app.di.module.TokenCache
import app.push.bridge.PushTokenListener
import app.push.bridge.RemovableTokenFetcher
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Provider
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class PushTokenImpl(
  private val tokenConsumers: Provider<Set<@JvmSuppressWildcards PushTokenListener>>,
  private val cache: TokenCache,
  private val firebaseMessaging: FirebaseMessaging,
) : RemovableTokenFetcher {

  override suspend fun fetchToken(): String {
    // await suspends until the Task completes, and a failed Task throws out of fetchToken without
    // touching the cache.
    val token = firebaseMessaging.token.await()
    Timber.tag(TAG).d("Read push token: $token")
    // An unchanged token is returned without notifying listeners.
    if (token != cache.readToken()) {
      cache.saveToken(token)
      dispatchToken(token)
    }
    return token
  }

  override fun remove() {
    Timber.tag(TAG).d("Removing push token")
    firebaseMessaging.deleteToken()
    // Clearing the cache makes the next fetchToken treat whatever token it reads as new and
    // dispatch it.
    cache.saveToken(null)
  }

  private fun dispatchToken(token: String) {
    Timber.tag(TAG).d("Dispatching new push token: $token")
    val consumers = tokenConsumers.get()
    consumers.forEach { consumer -> consumer.onTokenReceived(token) }
  }

  companion object {
    private const val TAG = "PushToken"
  }
}
