package app.file

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the PDF at this address in the device's viewer. */
fun Context.openDownloadedPdf(uri: Uri) {
    startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
}
