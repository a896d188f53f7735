/*
 * Turns an optional background-customization response into a BackgroundEffect, copying the
 * face-oval, minimum face size and single-user fields into whichever case the replacement type
 * string selects.
 */
package app.effect

import app.facility.model.BackgroundCustomizationResponse

fun BackgroundCustomizationResponse?.toEffect(): BackgroundEffect {

    // A null response, or one with customization switched off, yields Disabled whatever its type.
    if (this != null && enableBackgroundCustomization) {
        // Matching is exact, so "Blur" or any unknown type falls through to Disabled.
        return when (backgroundReplacementType) {
            "blur" -> BackgroundEffect.Blur(
                boundToFace = faceOvalEnabled,
                minFaceSize = minimumFaceSize,
                blurIntensity = blurIntensity,
                singleUserMode = singleUserMode
            )
            "background_image" -> BackgroundEffect.BackgroundReplacement(
                boundToFace = faceOvalEnabled,
                minFaceSize = minimumFaceSize,
                imageUrl = backgroundImage,
                singleUserMode = singleUserMode
            )
            else -> BackgroundEffect.Disabled
        }
    } else {
        return BackgroundEffect.Disabled
    }
}
