/*
 * Builds JavaTypeAttributes for a usage with INFLEXIBLE flexibility and no default type. A given
 * upper-bound type parameter becomes the only visited one; otherwise the visited set stays null.
 */
package typeattributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

fun TypeUsage.create(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    upperBoundOfTypeParameter: TypeParameterDescriptor? = null
) =
    JavaTypeAttributes(
        this,
        isRaw = isRaw,
        isForAnnotationParameter = isForAnnotationParameter,
        visitedTypeParameters = if (upperBoundOfTypeParameter == null) null else setOf(upperBoundOfTypeParameter)
    )
