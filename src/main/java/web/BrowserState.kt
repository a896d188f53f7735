package web

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The page a browser screen shows: the address it loads. */
@Parcelize
data class BrowserState(val url: String) : Parcelable
