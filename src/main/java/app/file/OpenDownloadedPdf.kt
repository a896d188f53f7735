package app.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Opens the downloaded PDF file at this address in the device's viewer, through the app's file provider. */
fun Context.openDownloadedPdf(uri: Uri) {
    val shared = FileProvider.getUriForFile(this, "$packageName.files", File(requireNotNull(uri.path)))
    startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(shared, "application/pdf")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}
