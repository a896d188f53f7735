package capture

import android.os.Parcelable
import app.effect.BackgroundEffect
import kotlinx.parcelize.Parcelize

/**
 * What the video recorder is opened with: the inmate, the facility's background effect (null or
 * Disabled records plain camera video), which captures are allowed, and the longest recording in
 * seconds. Parcelable so it travels in the fragment's arguments.
 */
@Parcelize
data class VideoPayload(
    val inmateId: String,
    val background: BackgroundEffect?,
    val takePhotoEnabled: Boolean,
    val recordVideoEnabled: Boolean,
    val duration: Int
) : Parcelable
