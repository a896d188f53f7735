package app.effect

import app.facility.model.BackgroundCustomizationResponse

/**
 * A null response, disabled customization, or an unknown replacement type all give Disabled.
 */
fun BackgroundCustomizationResponse?.toEffect(): BackgroundEffect {

    if (this != null && isEnableBackgroundCustomizationEnabled()) {
        // Only the exact strings "blur" and "background_image" turn an effect on; matching is
        // case-sensitive.
        return when (backgroundReplacementType) {
            "blur" -> BackgroundEffect.Blur(
                boundToFace = isFaceOvalEnabled(),
                minFaceSize = minimumFaceSize,
                blurIntensity = blurIntensity,
                singleUserMode = isSingleUserMode()
            )
            "background_image" -> BackgroundEffect.BackgroundReplacement(
                boundToFace = isFaceOvalEnabled(),
                minFaceSize = minimumFaceSize,
                imageUrl = enableBackgroundCustomization,
                singleUserMode = isSingleUserMode()
            )
            else -> BackgroundEffect.Disabled
        }
    } else {
        return BackgroundEffect.Disabled
    }
}
