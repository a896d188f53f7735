/*
 * Names the two origins a photo can come from, camera or gallery.
 */
package app.media3

enum class PhotoSource { CAMERA, GALLERY }
