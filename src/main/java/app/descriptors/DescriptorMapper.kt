/*
 * Translates protobuf enum values for class kind, modality and variance into the descriptor-side
 * enums through plain when-expressions with no shared state. The kind and modality mappers accept
 * null and fall back to defaults, while the two variance mappers take non-null values and rely on
 * exhaustive matching.
 */
package app.descriptors

import app.proto.ProtoClass
import app.proto.ProtoModality
import app.proto.ProtoType
import app.proto.ProtoTypeParameter
import app.types.Variance

/**
 * Responsible for mapping proto types to use in descriptors part
 */
object DescriptorMapper {
    /**
     * A null or unlisted kind becomes CLASS, and companion objects lose their distinction because
     * both OBJECT and COMPANION_OBJECT map to OBJECT.
     */
    fun mapClassKind(kind: ProtoClass.Kind?): ClassKind = when (kind) {
        ProtoClass.Kind.CLASS -> ClassKind.CLASS
        ProtoClass.Kind.INTERFACE -> ClassKind.INTERFACE
        ProtoClass.Kind.ENUM_CLASS -> ClassKind.ENUM_CLASS
        ProtoClass.Kind.ENUM_ENTRY -> ClassKind.ENUM_ENTRY
        ProtoClass.Kind.ANNOTATION_CLASS -> ClassKind.ANNOTATION_CLASS
        ProtoClass.Kind.OBJECT, ProtoClass.Kind.COMPANION_OBJECT -> ClassKind.OBJECT
        else -> ClassKind.CLASS
    }

    /**
     * A null or unrecognised modality defaults to FINAL.
     */
    fun mapModality(modality: ProtoModality?): Modality = when (modality) {
        ProtoModality.FINAL -> Modality.FINAL
        ProtoModality.OPEN -> Modality.OPEN
        ProtoModality.ABSTRACT -> Modality.ABSTRACT
        ProtoModality.SEALED -> Modality.SEALED
        else -> Modality.FINAL
    }

    fun mapProjectionVariance(projection: ProtoType.Argument.Projection): Variance =
        when (projection) {
            ProtoType.Argument.Projection.IN -> Variance.IN_VARIANCE
            ProtoType.Argument.Projection.OUT -> Variance.OUT_VARIANCE
            ProtoType.Argument.Projection.INV -> Variance.INVARIANT
            // Star projections have no Variance counterpart, so callers must handle STAR before
            // calling or catch the exception.
            ProtoType.Argument.Projection.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
        }

    fun mapVariance(variance: ProtoTypeParameter.Variance): Variance = when (variance) {
        ProtoTypeParameter.Variance.IN -> Variance.IN_VARIANCE
        ProtoTypeParameter.Variance.OUT -> Variance.OUT_VARIANCE
        ProtoTypeParameter.Variance.INV -> Variance.INVARIANT
    }
}
