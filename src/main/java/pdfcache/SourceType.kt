/*
 * Two source kinds, each paired with a fixed integer value.
 */
package pdfcache

enum class SourceType(val value: Int) {
    INTERNAL(100),
    GOOGLE(200)
}
