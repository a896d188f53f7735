package session

import Jj.A_2

object SessionApiFactory {

    /**
     * Builds a new SessionApi on every call; nothing is cached here.
     */
    fun createSessionApi(retrofit: A_2): SessionApi {
        return retrofit.b(SessionApi::class.java)
    }
}
