/*
 * Holds a facility's background customization settings, each property tagged with its @FieldName
 * key; all properties are non-null, and FacilityResponse passes its copy to
 * BackgroundCustomizationSettings.Mapper.map.
 */
package app.facility

import s9.FieldName

data class BackgroundCustomizationResponse(
    @FieldName("enable_background_customization")
    val enabled: Boolean,
    @FieldName("minimum_face_size")
    val minFaseSize: Float,
    @FieldName("background_image")
    val backgroundImageUrl: String,
    @FieldName("background_replacement_type")
    val replacementType: String,
    @FieldName("is_single_user_mode")
    val singleUserMode: Boolean,
    @FieldName("is_face_oval_enabled")
    val boundToFace: Boolean,
    @FieldName("blur_intensity")
    val blurIntensity: Float
)
