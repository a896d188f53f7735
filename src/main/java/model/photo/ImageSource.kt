/*
 * Names where an image comes from: the camera or the gallery.
 */
package model.photo

enum class ImageSource {
    CAMERA,
    GALLERY
}
