package app.usecases2

import app.inmate5.Inmate
import presenter.factory.InmateNetwork
import mivatia.usecases.DownloadMivatia

class UpdateStatusVisibilityUseCase(
    private val network: InmateNetwork,
    private val downloadMivatia: DownloadMivatia
){
    suspend operator fun invoke(mivatia: List<Inmate>){
        val ids = mivatia.map { it.id }
        // The result is discarded; if this throws, downloadMivatia is never reached.
        network.getInmateStatuses(ids)
        downloadMivatia()
    }
}
