/*
 * A read-only collection of LocaleWrapper that passes size, lookup, iteration and membership on to
 * the wrapped list. Equality and hash come from the list, so order matters and wrappers compare by
 * language tag. The companion returns the resolver's current locales and one shared empty
 * instance.
 */
package app.locale

class LocaleCollection(val localeList: List<LocaleWrapper>) : Collection<LocaleWrapper> {

    /**
     * Fixed at construction from the list passed in.
     */
    override val size: Int = localeList.size

    fun getLocale(index: Int) = localeList[index]
    override fun containsAll(elements: Collection<LocaleWrapper>) = localeList.containsAll(elements)
    override fun iterator(): Iterator<LocaleWrapper> = localeList.iterator()
    override operator fun contains(element: LocaleWrapper): Boolean = localeList.contains(element)

    override fun isEmpty() = localeList.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleCollection) return false
        if (localeList != other.localeList) return false
        return true
    }

    override fun hashCode(): Int {
        return localeList.hashCode()
    }

    override fun toString(): String {
        return "LocaleList(localeList=$localeList)"
    }

    companion object {
        private val EMPTY = LocaleCollection(emptyList())

        val current: LocaleCollection
            get() = LocaleResolverHolder.resolver.locales

        fun empty(): LocaleCollection = EMPTY
    }
}
