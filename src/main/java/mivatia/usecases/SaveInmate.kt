/*
 * Writes an inmate's changes through the DAO's update, on the caller's thread.
 */
package mivatia.usecases

import app.chat.Inmate
import app.notifications3.InmateDao

class SaveInmate(
    private val persistence: InmateDao,
) {
    fun save(inmate: app.chat.Inmate) {
        persistence.update(inmate)
    }
}
