package app.types.attributes

import im.f1_2
import rm.k_2
import wn.m0_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: k_2,
    val flexibility: b_2 = b_2.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<f1_2>? = null,
    val defaultType: m0_2? = null,

) {

    /**
     * Each with-method returns a modified copy and leaves this instance unchanged.
     */
    fun withDefaultType(defaultType: m0_2?) = copy(defaultType = defaultType)
    fun withFlexibility(flexibility: b_2) = copy(flexibility = flexibility)
    /**
     * Adds typeParameter to the visited set, starting a new set when none exists.
     */
    fun j(typeParameter: f1_2): JavaTypeAttributes {
        return copy(
            visitedTypeParameters = if (visitedTypeParameters != null) visitedTypeParameters + typeParameter
            else setOf(typeParameter)
        )
    }

}
