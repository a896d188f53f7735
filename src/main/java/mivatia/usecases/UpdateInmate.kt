/*
 * Passes an inmate straight to the repository's updateInmate and returns its result.
 */
package mivatia.usecases

import app.inmate5.Inmate
import app.inmate5.InmateRepository

class UpdateInmate(private val persistence: InmateRepository) {
	operator fun invoke(inmate: Inmate) = persistence.updateInmate(inmate)
}
