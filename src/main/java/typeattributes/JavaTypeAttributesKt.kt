package typeattributes

import Tg.s0_2
import fg.g0_2

/**
 * Flexibility stays INFLEXIBLE and defaultType null; a given upper bound starts the visited set.
 */
fun s0_2.create(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    upperBoundOfTypeParameter: g0_2? = null
) =
    JavaTypeAttributes(
        this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = if (upperBoundOfTypeParameter == null) null else setOf(upperBoundOfTypeParameter)
    )
