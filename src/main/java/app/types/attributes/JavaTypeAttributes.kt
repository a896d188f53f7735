/*
 * Immutable bundle describing how a Java type is used while it is mapped: its usage, flexibility,
 * annotation-parameter flag, already visited type parameters and an optional default type. Each
 * with-method returns a copy with one field changed.
 */
package app.types.attributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import typeattributes.Flexibility

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    val defaultType: SimpleType? = null,

) {

    fun withDefaultType(defaultType: SimpleType?) = copy(defaultType = defaultType)
    fun withFlexibility(flexibility: Flexibility) = copy(flexibility = flexibility)
    /**
     * Starts a one-element set when none exists, otherwise adds to a new set, so the receiver's
     * set is left unchanged.
     */
    fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
        return copy(
            visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter
            else setOf(typeParameter)
        )
    }

}
