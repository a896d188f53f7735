/*
 * Holds the background customization settings that Gson reads for the visitor mobile app, one
 * property per snake_case key. When the object is built without them, the flags and sizes default
 * to false and zero.
 */
package app.facility.model

import com.google.gson.annotations.SerializedName

data class BackgroundCustomizationResponse(

    @SerializedName("enable_background_customization")
    val enableBackgroundCustomization: Boolean = false,

    @SerializedName("minimum_face_size")
    val minimumFaceSize: Float = 0F,

    @SerializedName("background_image")
    val backgroundImage: String,

    @SerializedName("background_replacement_type")
    val backgroundReplacementType: String,

    @SerializedName("is_single_user_mode")
    val singleUserMode: Boolean = false,

    @SerializedName("is_face_oval_enabled")
    val faceOvalEnabled: Boolean = false,

    @SerializedName("blur_intensity")
    val blurIntensity: Float = 0F,

) {

    /**
     * Lists every field under shorter labels, so faceOvalEnabled prints as boundToFace and
     * backgroundImage as backgroundImageUrl.
     */
    override fun toString(): String {
        return "BackgroundCustomizationResponse(" +
                "enabled=${enableBackgroundCustomization}, " +
                "minFaseSize=${minimumFaceSize}, " +
                "backgroundImageUrl=${backgroundImage}, " +
                "replacementType=${backgroundReplacementType}, " +
                "singleUserMode=${singleUserMode}, " +
                "boundToFace=${faceOvalEnabled}, " +
                "blurIntensity=${blurIntensity})"
    }

}
