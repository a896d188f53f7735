/*
 * Builds the set of five push mappers sharing one Gson and crash reporter; each handles event
 * types none of the others handle.
 */
package push

import com.google.gson.Gson
import crash.CrashReporter

object PushEventAdapters {
    fun adapters(gson: Gson, crashlytics: CrashReporter): Set<@JvmSuppressWildcards PushEventMapper> = setOf(
        ChatPushEventAdapter(gson, crashlytics),
        InmatePushEventAdapter(gson, crashlytics),
        BalanceEventAdapter(gson, crashlytics),
        ScheduleEventAdapter(gson, crashlytics),
        CallPushDataConsumer(crashlytics),
    )
}
