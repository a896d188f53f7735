/*
 * Holds one resolver, created by the factory when this object initializes.
 */
package app.locale

object LocaleResolverHolder {
    val resolver: LocaleResolver =
        LocaleResolverFactory.create()
}
