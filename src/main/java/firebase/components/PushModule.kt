package firebase.components

import app.push.bridge.PushMessageListener
import app.push.bridge.PushTokenListener
import com.google.firebase.messaging.FirebaseMessaging
import dagger.Module
import dagger.Provides

@Module
internal object PushModule {

  /**
   * Both listener sets bound here are empty, so pushes and new tokens reach no listeners through
   * these bindings.
   */
  @Provides
  @JvmSuppressWildcards
  fun provideDataConsumers(): Set<PushMessageListener> = emptySet()

  @Provides
  @JvmSuppressWildcards
  fun provideTokenConsumers(): Set<PushTokenListener> = emptySet()

  @Provides
  fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()
}
