/*
 * Declares read-only queries for enablement, single-user mode, face binding, image URL and blur.
 */
package app.settings

interface EffectSettings {
    fun isEnabled(): Boolean
    fun isSingleUserMode(): Boolean
    fun isBoundToFace(): Boolean
    fun getImageUrl(): String
    fun isBlurred(): Boolean
}
