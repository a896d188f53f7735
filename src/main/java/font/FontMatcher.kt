/*
 * Narrows a list of Font candidates to those that best fit a requested FontWeight and FontStyle.
 * It returns every font that shares the winning weight, not just one font. Matching runs in
 * stages. An exact weight-and-style match returns at once. Otherwise the candidates are cut down
 * to the requested style, or all fonts stay if none has that style. A weight search then picks one
 * weight from what is left, and its direction depends on whether the request is below Normal,
 * above W500, or in between. An empty input list gives an empty result.
 */
package font

/**
 * Provide Font matching algorithm based on `FontWeight` and `FontStyle`
 */
class FontMatcher {

    /**
     * The input list is only read, and every return is a newly built list, never fontList itself.
     * Fonts that tie on the chosen weight are all returned.
     */
    fun matchFonts(fontList: List<Font>, fontWeight: FontWeight, fontStyle: FontStyle): List<Font> {

        // Match by weight and style and return if we've found something
        val exactFonts: ArrayList<Font> = ArrayList(fontList.size)
        for (i in fontList.indices) {
            val font = fontList[i]
            if (font.weight == fontWeight && font.style == fontStyle) {
                exactFonts.add(font)
            }
        }
        // Stops here when any font matches both weight and style. This is why later weight passes
        // can meet an equal weight only among fonts of a different style.
        if (exactFonts.isNotEmpty()) return exactFonts

        // Match by style only, falling back to all fonts when no style matches
        val styleFonts: ArrayList<Font> = ArrayList(fontList.size)
        for (i in fontList.indices) {
            val font = fontList[i]
            if (font.style == fontStyle) {
                styleFonts.add(font)
            }
        }
        // When no font has the requested style, every font stays a candidate. A style mismatch is
        // tolerated rather than returning nothing.
        val filteredFonts: List<Font> = if (styleFonts.isNotEmpty()) styleFonts else fontList

        // Light weights prefer the closest lighter weight
        if (fontWeight < FontWeight.Normal) {
            // Each weight pass tracks the heaviest weight below the request and the lightest
            // weight above it. An equal weight sets both and ends the scan, since nothing can be
            // closer.
            var bestValueLowerThen: FontWeight? = null
            var bestValueUpperThen: FontWeight? = null
            for (i in filteredFonts.indices) {
                val currentValue = filteredFonts[i].weight
                if (currentValue < fontWeight) {
                    if (bestValueLowerThen == null || currentValue > bestValueLowerThen) {
                        bestValueLowerThen = currentValue
                    }
                } else if (currentValue > fontWeight) {
                    if (bestValueUpperThen == null || currentValue < bestValueUpperThen) {
                        bestValueUpperThen = currentValue
                    }
                } else {
                    bestValueLowerThen = currentValue
                    bestValueUpperThen = currentValue
                    break
                }
            }
            // For a light request, the closest lighter weight wins even if a heavier one is
            // nearer, and the closest heavier weight is used only when nothing lighter exists.
            // Both are null only when filteredFonts is empty, and then the filter returns an empty
            // list.
            val ancestorWeight = bestValueLowerThen ?: bestValueUpperThen
            return filteredFonts.filter { it.weight == ancestorWeight }
        }

        // Heavy weights prefer the closest heavier weight
        if (fontWeight > FontWeight.W500) {
            var bestValueLowerThen: FontWeight? = null
            var bestValueUpperThen: FontWeight? = null
            for (i in filteredFonts.indices) {
                val currentValue = filteredFonts[i].weight
                if (currentValue < fontWeight) {
                    if (bestValueLowerThen == null || currentValue > bestValueLowerThen) {
                        bestValueLowerThen = currentValue
                    }
                } else if (currentValue > fontWeight) {
                    if (bestValueUpperThen == null || currentValue < bestValueUpperThen) {
                        bestValueUpperThen = currentValue
                    }
                } else {
                    bestValueLowerThen = currentValue
                    bestValueUpperThen = currentValue
                    break
                }
            }
            // Mirror of the light case: the closest heavier weight wins, falling back to the
            // closest lighter one.
            val ancestorWeight = bestValueUpperThen ?: bestValueLowerThen
            return filteredFonts.filter { it.weight == ancestorWeight }
        }

        // Weights in between first look at weights up to W500, preferring heavier ones
        var bestValueLowerThen: FontWeight? = null
        var bestValueUpperThen: FontWeight? = null
        for (i in filteredFonts.indices) {
            val currentValue = filteredFonts[i].weight
            // Weights above W500 are skipped in this pass. W500 itself is considered here and
            // again in the pass below.
            if (currentValue > FontWeight.W500) continue
            if (currentValue < fontWeight) {
                if (bestValueLowerThen == null || currentValue > bestValueLowerThen) {
                    bestValueLowerThen = currentValue
                }
            } else if (currentValue > fontWeight) {
                if (bestValueUpperThen == null || currentValue < bestValueUpperThen) {
                    bestValueUpperThen = currentValue
                }
            } else {
                bestValueLowerThen = currentValue
                bestValueUpperThen = currentValue
                break
            }
        }
        // Here the heavier side is preferred, so a weight between the request and W500 beats any
        // lighter one. If no candidate is at or below W500, both values are null, the filter
        // matches nothing, and control passes to the next pass.
        val bestLowerThan5XX = bestValueUpperThen ?: bestValueLowerThen
        val fontsLowerThan5XX = filteredFonts.filter { it.weight == bestLowerThan5XX }
        if (fontsLowerThan5XX.isNotEmpty()) return fontsLowerThan5XX

        // Otherwise look at weights from W500 upwards
        var bestValueLowerThenGreater: FontWeight? = null
        var bestValueUpperThenGreater: FontWeight? = null
        for (i in filteredFonts.indices) {
            val currentValue = filteredFonts[i].weight
            if (currentValue < FontWeight.W500) continue
            if (currentValue < fontWeight) {
                if (bestValueLowerThenGreater == null || currentValue > bestValueLowerThenGreater) {
                    bestValueLowerThenGreater = currentValue
                }
            } else if (currentValue > fontWeight) {
                if (bestValueUpperThenGreater == null || currentValue < bestValueUpperThenGreater) {
                    bestValueUpperThenGreater = currentValue
                }
            } else {
                bestValueLowerThenGreater = currentValue
                bestValueUpperThenGreater = currentValue
                break
            }
        }
        // This pass is reached only when no candidate is at or below W500, and the request is at
        // most W500. So every weight seen here is heavier than the request, and the result is the
        // lightest weight above W500.
        val bestGreaterThan5XX = bestValueUpperThenGreater ?: bestValueLowerThenGreater
        return filteredFonts.filter { it.weight == bestGreaterThan5XX }
    }
}
