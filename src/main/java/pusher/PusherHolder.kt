package pusher

import io.reactivex.subjects.PublishSubject

/**
 * Hands the presence channel's events to whoever watches them (smallest form that the call
 * screens need; the push part holds the channel that feeds it).
 */
class PusherHolder {

    /** Each event of the channel, as it arrives; subscribers get only later events. */
    val eventSubject: PublishSubject<CallStatusEvent> = PublishSubject.create()
}
