/*
 * Top-level helpers that load images into ImageViews through Glide. setAvatar, loadImage and
 * loadMedia all go through the private loadInto, which builds one request from the view's context
 * and adds RequestOptions only for video messages. loadRecordedVideoFrame builds its own request
 * so it can control caching.
 */
@file:JvmName("ImageLoader")

package app.ui3

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.amulyakhare.textdrawable.TextDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView

fun setAvatar(
    view: CircleImageView,
    avatarUrl: String?,
    abbreviation: TextDrawable?
) {
    // A null or empty URL starts no Glide request; only the abbreviation drawable is set as the
    // background.
    if (avatarUrl.isNullOrEmpty()) view.setBackground(abbreviation)
    else loadInto(image = view, url = avatarUrl)
}

fun loadImage(
    view: ImageView,
    url: String?,
) {
    // A null URL is ignored and the view keeps whatever it showed; an empty string still goes to
    // Glide.
    if (url != null) {
        loadInto(view, url)
    }
}

private fun <Image : ImageView> loadInto(
    image: Image,
    url: String?,
    placeholder: Drawable? = null,
    errorPlaceholder: Drawable? = null,
    isVideoMessage: Boolean = false,
    requestOptions: RequestOptions? = null,
) {
    val context = image.context
    // Custom options apply only to video messages that supply them.
    val glide = if (isVideoMessage && requestOptions != null) {
        Glide
            .with(context)
            .load(url)
            .apply(requestOptions)
            .placeholder(placeholder)
            .error(errorPlaceholder)
    } else {
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(errorPlaceholder)
    }
    glide.into(image)
}

fun loadMedia(
    view: ImageView,
    url: String,
    placeholder: Drawable?,
    errorPlaceholder: Drawable?,
    isVideoMessage: Boolean,
) {
    // Video messages request the frame at time zero.
    if (isVideoMessage) {
        loadInto(
            image = view,
            url = url,
            placeholder = placeholder,
            errorPlaceholder = errorPlaceholder,
            isVideoMessage = true,
            requestOptions = RequestOptions().frame(0)
        )
    } else {
        loadInto(
            image = view,
            url = url,
            placeholder = placeholder,
            errorPlaceholder = errorPlaceholder,
        )
    }
}

fun loadRecordedVideoFrame(
    view: ImageView,
    uri: String?,
    isRecordeVideo: Boolean,
) {
    // Recorded videos skip both the disk cache and, through skipMemoryCache below with the same
    // flag, the memory cache, so every call decodes frame 0 from the URI again; other videos use
    // automatic disk caching.
    val frameCompression = when (isRecordeVideo) {
        true -> RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
        false -> RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }.frame(0)

    // A null uri is not skipped; it is passed to Glide as a null model.
    Glide.with(view.context).load(uri?.let { Uri.parse(it) })
        .apply(frameCompression)
        .skipMemoryCache(isRecordeVideo)
        .into(view)
}
