/*
 * Retrofit factory that sends the apiName of ApiNamed values as string parameters. For any other
 * type, stringConverter returns null so Retrofit tries the next factory.
 */
package api.converter

import app.api.ApiNamed
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

object ApiNameConverterFactory : Converter.Factory() {

    private fun apiNameOf(named: ApiNamed): String = named.apiName


    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        if (type !is Class<*>) return null
        // Only ApiNamed itself or a class listing it among its direct interfaces matches; a class
        // that inherits ApiNamed through a superclass is rejected.
        if (type != ApiNamed::class.java &&
            !type.interfaces.any { it == ApiNamed::class.java }
        ) return null

        return Converter<ApiNamed, String> { value ->
            apiNameOf(value)
        }
    }
}
