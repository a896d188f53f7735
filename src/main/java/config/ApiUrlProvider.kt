package config

import okhttp3.HttpUrl
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Gives the backend's base URL; it can stand as a delegate (`val url by apiUrl`).
 */
class ApiUrlProvider(private val configuration: NetworkConfiguration) : ReadOnlyProperty<Any?, HttpUrl> {
    val baseUrl: HttpUrl
        get() = configuration.baseUrl

    override fun getValue(thisRef: Any?, property: KProperty<*>): HttpUrl = baseUrl
}
