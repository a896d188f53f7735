package app.core

@JvmInline
public value class NameValue(public val value: String) : Comparable<NameValue> {

    /**
     * Ordering uses String.compareTo, so it is case-sensitive and compares UTF-16 code units.
     */
    public override fun compareTo(other: NameValue): Int = value.compareTo(other.value)

    // True when the value is "other", ignoring case
    public fun matchesIgnoreCase(): Boolean = value.equals("other", ignoreCase = true)

    public companion object {

        public val empty: NameValue = NameValue("")

    }

}
