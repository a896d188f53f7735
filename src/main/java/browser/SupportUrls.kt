package browser

import android.net.Uri
import app.config.AppConfig

class SupportUrls(private val configuration: AppConfig) {

    // Scheme and host of the configured API URL, without path
    private fun baseUrl(): Uri {
        val uri = Uri.parse(configuration.apiUrl)

        // Port, query and user info of the API URL are not carried over.
        return Uri.parse("${uri.scheme}://${uri.host}")
    }

    fun faqUri(): Uri {
        return Uri.parse(baseUrl().toString() + "/public/faq")
    }

    fun callRatesUri(): Uri {
        return Uri.parse(baseUrl().toString() + "/public/call-rates")
    }

}
