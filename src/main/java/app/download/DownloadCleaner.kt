/*
 * Lets the clearing registry wipe every cached download, whatever the clear reason.
 */
package app.download

import app.registry.ClearTask
import app.session.ClearReason

class DownloadCleaner(private val downloader: Downloader) : ClearTask {
    override suspend fun clear(reason: ClearReason) {
        downloader.clearDownloads()
    }
}
