/*
 * Exposes an ApiResponseConverter to callers as a plain RequestInterceptor.
 */
package app.api.status

import api.error.RequestInterceptor

object ApiConverterModule {

    fun provideApiConverter(converter: ApiResponseConverter): RequestInterceptor {
        return converter
    }
}
