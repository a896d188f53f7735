/*
 * Polls the api heartbeat and pushes each non-null ChatState body into heartbeatState, a
 * BehaviorSubject that replays the latest state to new subscribers. startHeartbeat runs a timer
 * that calls doHeartbeat at once and then every currentInterval seconds. The use*Interval methods
 * restart that timer at a new period, and stopHeartbeat cancels it. startDisposable holds the
 * timer, while heartbeatDisposable holds the individual requests. reset publishes an empty
 * ChatState, stops the timer, restores the short period and disposes requests still in flight.
 */
package heartbeat

import app.chat.ChatState
import app.ext.applyAsync
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.await
import presenter.factory.Api
import java.util.concurrent.TimeUnit

class HeartbeatRepository(private val api: Api) {
    val heartbeatState: BehaviorSubject<ChatState> = BehaviorSubject.create()

    private val startDisposable = CompositeDisposable()
    private val heartbeatDisposable = CompositeDisposable()

    // Heartbeat periods in seconds
    private val longInterval = 240L
    private val mediumInterval = 60L
    private val shortInterval = 5L
    private var currentInterval = shortInterval

    fun doHeartbeat() {
        // Declared before subscribe so that doFinally can remove this request from
        // heartbeatDisposable when it ends.
        var disposable: Disposable? = null
        val subscription = api.heartbeat().applyAsync()
            .filter { it.body != null }.map { it.body!! }
            .doFinally { disposable?.let { heartbeatDisposable.delete(it) } }
            .subscribe({ heartbeatState.onNext(it) }, {})
        disposable = subscription
        heartbeatDisposable += subscription
        // If the request ended before the subscription was assigned, doFinally saw null and
        // removed nothing. That entry is removed here instead.
        if (subscription.isDisposed) heartbeatDisposable.delete(subscription)
    }

    suspend fun executeHeartbeat(): ChatState? {
        val resp = api.heartbeat().applyAsync().await()
        // Falls back to the last published state, which is null if nothing was published yet. The
        // fresh response is returned but not published.
        return if (resp.isOk() && resp.body != null) resp.body
        else heartbeatState.value
    }

    fun reset() {
        heartbeatState.onNext(ChatState())
        stopHeartbeat()
        currentInterval = shortInterval
        // Disposes requests still in flight, so a late response cannot overwrite the empty state
        // just published.
        heartbeatDisposable.clear()
    }

    fun publish(state: ChatState?) {
        if (state != null) heartbeatState.onNext(state)
    }

    /**
     * Each call adds another timer, which is why the use*Interval methods stop the old one first.
     */
    fun startHeartbeat() {
        // An initial delay of 0 sends one heartbeat immediately. For example, switching to 60 s
        // fires at once, then every 60 s.
        val disposable = Observable.interval(
            0, currentInterval, TimeUnit.SECONDS, Schedulers.computation()
        ).subscribe { doHeartbeat() }
        startDisposable += disposable
    }

    fun useMediumInterval() {
        // This guard avoids a restart, which would send an extra immediate heartbeat.
        if (currentInterval == mediumInterval) return
        currentInterval = mediumInterval
        stopHeartbeat()
        startHeartbeat()
    }

    fun useLongInterval() {
        if (currentInterval == longInterval) return
        currentInterval = longInterval
        stopHeartbeat()
        startHeartbeat()
    }

    fun useShortInterval() {
        if (currentInterval == shortInterval) return
        currentInterval = shortInterval
        stopHeartbeat()
        startHeartbeat()
    }

    fun stopHeartbeat() {
        // clear rather than dispose keeps the composite usable for the next startHeartbeat.
        startDisposable.clear()
    }
}
