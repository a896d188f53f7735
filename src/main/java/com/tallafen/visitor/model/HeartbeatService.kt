package com.tallafen.visitor.model

import android.content.Intent
import android.os.IBinder
import app.chat.ChatState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import presenter.factory.Api
import timber.log.Timber

/**
 * Sends the visitor's heartbeat while it runs, and hands each answer (inmates' status, balances,
 * ringing calls) to whoever observes it.
 */
class HeartbeatService : HiltHeartbeatService() {

    @Inject
    lateinit var api: Api

    private var heartbeats: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        heartbeats = Observable.interval(0L, PERIOD_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            .flatMapMaybe { _ ->
                api.heartbeat().map { it.getOrThrow() }.toMaybe()
                    .doOnError { Timber.e(it) }
                    .onErrorComplete()
            }
            .subscribe({ response -> responses.onNext(response) }, Timber::e)
    }

    override fun onDestroy() {
        heartbeats?.dispose()
        responses.onNext(NO_ANSWER)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val PERIOD_SECONDS = 5L
        private val responses = BehaviorSubject.create<ChatState>()

        /** Stands in the subject for the last answer once a run ends; observers never get it. */
        private val NO_ANSWER = ChatState()

        /** The current run's latest heartbeat answer, if it has one, then each one after it. */
        fun observeResponse(): Observable<ChatState> = responses.filter { it !== NO_ANSWER }
    }
}
