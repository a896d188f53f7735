/*
 * Fetches visits and replaces the stored visits with them; a failed response throws and leaves
 * storage untouched.
 */
package mivatia.usecases

import app.notifications3.VisitDao
import presenter.factory.Api
import app.response.Response
import model.photo.MivatiaResponse

class DownloadVisits(
    private val network: Api,
    private val persistence: VisitDao
) {
    suspend operator fun invoke() {
        network.fetchVisits()
            .let { onResponse(it) }
    }

    private fun onResponse(response: Response<MivatiaResponse>) {
        if (!response.isOk) throw Throwable(response.error)

        // An ok response without a body clears the stored visits.
        val visits = response.body?.visits ?: emptyList()
        persistence.replaceVisits(visits)
    }
}
