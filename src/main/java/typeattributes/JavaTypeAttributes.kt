/*
 * Holds the attributes carried while mapping a Java type: how it is used, its flexibility, raw and
 * annotation-parameter flags, the type parameters already visited and an optional default type.
 * Each with-method builds a new instance through copy instead of changing this one. The overridden
 * getters hand the base ErasureTypeAttributes this class's own values. Equality and hashing cover
 * every field except visitedTypeParameters.
 */
package typeattributes

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

class JavaTypeAttributes(
    private val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    private val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    private val defaultType: SimpleType? = null
) : ErasureTypeAttributes(howThisTypeIsUsed, visitedTypeParameters, defaultType) {
    override fun getDefaultType(): SimpleType? = defaultType

    override fun getHowThisTypeIsUsed(): TypeUsage = howThisTypeIsUsed

    override fun getVisitedTypeParameters(): Set<TypeParameterDescriptor>? = visitedTypeParameters

    /**
     * Each parameter defaults to the current value, so callers name only what changes and every
     * other attribute carries over.
     */
    fun copy(
        howThisTypeIsUsed: TypeUsage = this.howThisTypeIsUsed,
        flexibility: Flexibility = this.flexibility,
        isRaw: Boolean = this.isRaw,
        isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
        visitedTypeParameters: Set<TypeParameterDescriptor>? = this.visitedTypeParameters,
        defaultType: SimpleType? = this.defaultType
    ): JavaTypeAttributes {
        return JavaTypeAttributes(
            howThisTypeIsUsed, flexibility, isRaw, isForAnnotationParameter, visitedTypeParameters, defaultType
        )
    }

    override fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)

    /**
     * Adds one parameter to a new set. When none were visited yet, the set starts as a singleton
     * instead of staying null.
     */
    override fun withNewVisitedTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes =
        copy(visitedTypeParameters = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter))

    fun withFlexibility(flexibility: Flexibility): JavaTypeAttributes = copy(flexibility = flexibility)

    /**
     * visitedTypeParameters is left out, so instances that differ only in visited parameters are
     * equal; howThisTypeIsUsed is compared by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false

        return other.defaultType == defaultType &&
                other.howThisTypeIsUsed === howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Each step computes result times 32 plus the next field's hash, over the same fields equals
     * compares, so equal instances hash alike. A null defaultType contributes 0 through Kotlin's
     * nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = defaultType.hashCode()
        result += result * 31 + howThisTypeIsUsed.hashCode()
        result += result * 31 + flexibility.hashCode()
        result += result * 31 + (if (isRaw) 1 else 0)
        result += result * 31 + (if (isForAnnotationParameter) 1 else 0)
        return result
    }

    fun withIsRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)

    override fun toString(): String {
        return "JavaTypeAttributes(" +
                "howThisTypeIsUsed=$howThisTypeIsUsed, " +
                "flexibility=$flexibility, " +
                "isRaw=$isRaw, " +
                "isForAnnotationParameter=$isForAnnotationParameter, " +
                "visitedTypeParameters=$visitedTypeParameters, " +
                "defaultType=$defaultType" +
                ")"
    }
}
