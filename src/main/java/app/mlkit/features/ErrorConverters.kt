/*
 * Helpers that present both error converters as RequestInterceptor values.
 */
package app.mlkit.features

import api.error.RequestInterceptor

object ErrorConverters {

    /**
     * The getter builds a new empty set on every read.
     */
    val converters: Set<RequestInterceptor>
        get() = emptySet()

    fun asDefaultConverter(converter: DefaultErrorConverter): RequestInterceptor = converter
    fun asValidationConverter(converter: ValidationErrorConverter): RequestInterceptor = converter
}
