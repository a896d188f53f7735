/*
 * Each call to create returns a new AndroidLocaleResolver.
 */
package app.locale

object LocaleResolverFactory {
    fun create(): LocaleResolver {
        return AndroidLocaleResolver()
    }
}
