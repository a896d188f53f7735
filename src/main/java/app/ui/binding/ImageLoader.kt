/*
 * Glide extensions for ImageView that load plain URLs, circle avatars with a text placeholder, and
 * video thumbnails or first frames. Most calls go through loadInto, which attaches placeholder and
 * error drawables. loadVideoFrame builds its own request with a disk cache choice.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.amulyakhare.textdrawable.TextDrawable as PlaceholderDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy

fun CircleImageView.setCircleImageOrPlaceholder(url: String?, placeholder: PlaceholderDrawable?) {
    // A null or empty URL sets the placeholder as the background and starts no Glide request.
    if (url.isNullOrEmpty()) {
        background = placeholder
    } else {
        loadInto(this, url, null, null, false)
    }
}

fun ImageView.loadImage(url: String?) {
    // A null url does nothing to the view.
    url?.let {
        loadInto(this, url, null, null, false)
    }
}

private fun <Image : ImageView> loadInto(
    imageView: Image,
    url: String,
    placeholderImage: Drawable?,
    noImagePlaceholder: Drawable?,
    isVideoMessage: Boolean,
    requestOptions: RequestOptions? = null
) {
    // Custom options are applied only when the video flag is set and options are given; otherwise
    // they are ignored.
    if (isVideoMessage && requestOptions != null) {
        Glide.with(imageView.context)
            .load(url)
            .apply(requestOptions)
            .placeholder(placeholderImage)
            .error(noImagePlaceholder)
            .into(imageView)
    } else {
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeholderImage)
            .error(noImagePlaceholder)
            .into(imageView)
    }
}

fun ImageView.loadThumbnail(
    url: String,
    previewPlaceholder: Drawable?,
    noThumbnailPlaceholder: Drawable?,
    isVideoMessage: Boolean
) {
    if (isVideoMessage) {
        // frame(0) asks Glide for the video frame at time 0.
        loadInto(this, url, previewPlaceholder, noThumbnailPlaceholder, true, RequestOptions().frame(0))
    } else {
        loadInto(this, url, previewPlaceholder, noThumbnailPlaceholder, false)
    }
}

fun ImageView.loadVideoFrame(
    videoUrl: String?,
    isVideoHolder: Boolean
) {
    // Video holders skip the disk cache; all other callers use Glide's automatic strategy.
    val strategy = if (isVideoHolder) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC
    val options = RequestOptions().diskCacheStrategy(strategy).frame(0)
    val parse = videoUrl?.let { Uri.parse(it) }
    Glide.with(context).load(parse).apply(options).into(this)
}
