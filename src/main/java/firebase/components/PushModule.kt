/*
 * Hilt module installed in the singleton component that wires the push pipeline. PushFactory is
 * built from the mapper set, and IntentPushSource and PushTokenImpl are built on top of the
 * factory, cache and FirebaseMessaging. The listener sets for push messages and tokens are
 * supplied here as empty sets. Consumers take them through a Provider, so each set is resolved
 * when it is used.
 */
package firebase.components

import android.content.Context
import app.di.module.TokenCache
import app.push.bridge.IntentResolver
import app.push.bridge.PushMessageListener
import app.push.bridge.PushTokenListener
import app.push.bridge.RemovableTokenFetcher
import app.push.bridge.TokenFetcher
import com.google.firebase.messaging.FirebaseMessaging
import com.tallafen.visitor.push.service.firebase.DefaultMessageConsumers
import consumers.MessageConsumer
import com.google.gson.Gson
import crash.CrashReporter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import push.PushEventAdapters
import push.PushEventMapper

@Module
@InstallIn(SingletonComponent::class)
internal object PushModule {

  @Provides
  @JvmSuppressWildcards
  fun provideDataConsumers(): Set<PushMessageListener> = emptySet()

  @Provides
  @JvmSuppressWildcards
  fun provideTokenConsumers(): Set<PushTokenListener> = emptySet()

  @Provides
  @JvmSuppressWildcards
  fun provideMessagingTopics(@ApplicationContext context: Context): Set<MessageConsumer> =
    DefaultMessageConsumers.getConsumers(context)

  @Provides
  fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

  @Provides
  @JvmSuppressWildcards
  fun providePushAdapters(gson: Gson, crashlytics: CrashReporter): Set<PushEventMapper> =
    PushEventAdapters.adapters(gson, crashlytics)

  @Provides
  fun providePushFactory(
    adapters: Provider<Set<@JvmSuppressWildcards PushEventMapper>>,
    crashlytics: CrashReporter,
  ): PushFactory = PushFactory(adapters, crashlytics)

  @Provides
  fun provideIntentResolver(pushFactory: PushFactory): IntentResolver = IntentPushSource(pushFactory)

  @Provides
  fun providePushEmitter(
    consumers: Provider<Set<@JvmSuppressWildcards PushMessageListener>>,
  ): PushEmitter = PushEmitter(consumers)

  @Provides
  fun provideTokenCache(@ApplicationContext context: Context): TokenCache =
    TokenCache(context.getSharedPreferences("push", Context.MODE_PRIVATE))

  @Provides
  fun providePushToken(
    consumers: Provider<Set<@JvmSuppressWildcards PushTokenListener>>,
    cache: TokenCache,
    firebaseMessaging: FirebaseMessaging,
  ): RemovableTokenFetcher = PushTokenImpl(consumers, cache, firebaseMessaging)

  /**
   * TokenFetcher is an alias for the RemovableTokenFetcher binding, so both types resolve to a
   * PushTokenImpl built by providePushToken.
   */
  @Provides
  fun provideTokenFetcher(pushToken: RemovableTokenFetcher): TokenFetcher = pushToken
}
