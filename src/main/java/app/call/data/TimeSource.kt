package app.call.data

import Ke.r
import xf.a_2

/**
 * Values passed to emitTime are pushed to timeStream subscribers, held only in memory.
 */
class TimeSource {
    private val timeSubject = a_2.S<Long>()
    val timeStream: r<Long>
        get() = timeSubject

    fun emitTime(time: Long) {
        timeSubject.c(time)
    }
}
