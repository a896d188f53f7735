package app.ext

import android.net.Uri

/**
 * The number of characters a person counts: code points, so an emoji made of a surrogate pair
 * counts once.
 */
fun String.countCharacters(): Int = codePointCount(0, length)

/** Whether the uri points to a web address rather than a file on the device. */
fun Uri.isHttpUri(): Boolean = scheme == "http" || scheme == "https"
