/*
 * Holds flags for rendering types, plus a tree of fallback option sets chosen by variance. An
 * instance can point at separate options for in-variance and invariant positions, and both default
 * to defaultOptions when not given. optionsFor moves one step down that tree, and the companion
 * presets build on DEFAULT and SHORT_NAMES.
 */
package renderer

import kotlin.reflect.jvm.internal.impl.types.Variance

class RendererOptions(
    val annotationsEnabled: Boolean = true, val unabbreviated: Boolean = true, val withTypeParameters: Boolean = false, private val withModifiers: Boolean = false, private val withDefaultValues: Boolean = false,
    private val defaultOptions: RendererOptions? = null,
    val parenthesizeTypes: Boolean = true,
    private val inVarianceOptions: RendererOptions? = defaultOptions,
    private val invariantOptions: RendererOptions? = defaultOptions,
    val classifierNamesOnly: Boolean = false
) {

    /**
     * Returns this when keepSelf is set and type parameters are on; otherwise it picks the child
     * options for the variance and falls back to this when that child is null. For example,
     * WITH_DEFAULT_OPTIONS with IN_VARIANCE yields DEFAULT, because inVarianceOptions took
     * defaultOptions, while DEFAULT itself returns this.
     */
    fun optionsFor(effectiveVariance: Variance, keepSelf: Boolean): RendererOptions {
        if (keepSelf && withTypeParameters) return this
        return when (effectiveVariance) {
            Variance.IN_VARIANCE -> this.inVarianceOptions ?: this
            Variance.INVARIANT -> this.invariantOptions ?: this
            else -> this.defaultOptions ?: this
        }
    }

    /**
     * Copies the fields but forces unabbreviated to true; classifierNamesOnly is not passed, so
     * the copy gets false.
     */
    fun withUnabbreviated(): RendererOptions {
        return RendererOptions(
            annotationsEnabled,
            true,
            withTypeParameters,
            withModifiers,
            withDefaultValues,
            defaultOptions,
            parenthesizeTypes,
            inVarianceOptions,
            invariantOptions
        )
    }

    companion object {

        /**
         * Companion fields initialize from top to bottom, so DEFAULT and SHORT_NAMES must stay
         * above the presets that pass them as defaultOptions.
         */
        @kotlin.jvm.JvmField
        val DEFAULT = RendererOptions()

        @kotlin.jvm.JvmField
        val SHORT_NAMES = RendererOptions(classifierNamesOnly = true)
        @kotlin.jvm.JvmField
        val UNABBREVIATED = RendererOptions(unabbreviated = true)

        @kotlin.jvm.JvmField
        val WITH_DEFAULT_OPTIONS = RendererOptions(
            annotationsEnabled = false,
            unabbreviated = false,
            defaultOptions = RendererOptions.DEFAULT
        )

        @kotlin.jvm.JvmField
        val SHORT_WITH_DEFAULTS = RendererOptions(
            annotationsEnabled = false,
            unabbreviated = false,
            defaultOptions = RendererOptions.SHORT_NAMES,
            classifierNamesOnly = true
        )

        @kotlin.jvm.JvmField
        val UNABBREVIATED_WITH_DEFAULTS = RendererOptions(
            annotationsEnabled = false,
            unabbreviated = true,
            defaultOptions = RendererOptions.DEFAULT
        )

        @kotlin.jvm.JvmField
        val WITH_MODIFIERS = RendererOptions(withModifiers = true, defaultOptions = RendererOptions.DEFAULT)

        /**
         * Shares the defaultOptions of WITH_MODIFIERS, which is DEFAULT, but turns
         * parenthesizeTypes off.
         */
        @kotlin.jvm.JvmField
        val WITH_MODIFIERS_ALT = RendererOptions(
            withModifiers = true,
            defaultOptions = WITH_MODIFIERS.defaultOptions,
            parenthesizeTypes = false
        )

        @kotlin.jvm.JvmField
        val WITH_CLASSIFIER_FIX = RendererOptions(
            annotationsEnabled = false,
            unabbreviated = false,
            withTypeParameters = true,
            defaultOptions = RendererOptions.DEFAULT
        )
    }
}
