/*
 * Streams one inmate's stored record as a Flow on the io dispatcher, dropping null emissions so
 * collectors receive only present records and nothing while the inmate is absent.
 */
package app.conversation2

import app.inmate5.Inmate
import app.inmate5.InmateRepository
import coroutines.dispatchers.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn

class InmateStream(
    private val dispatchers: Dispatchers,
    private val persistence: InmateRepository
) {

    fun observeInmate(inmateId: String): Flow<Inmate> {
        return persistence.observeInmate(inmateId)
            .filterNotNull()
            .flowOn(dispatchers.io)
    }

}
