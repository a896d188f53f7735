package app.repository

import app.inmate5.Inmate
import oh.g_2

interface InmateListSource {
    /**
     * Returns whole lists rather than single items.
     */
    fun observeMivatia(): g_2<List<Inmate>>

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun refresh()
}
