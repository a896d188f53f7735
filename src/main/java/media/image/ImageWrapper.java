/*
 * Holds one android.media.Image and returns it, or its planes fetched from the image on each call.
 */
package media.image;

import android.media.Image;

final class ImageWrapper {
    private final Image image;

    ImageWrapper(Image image) {
        this.image = image;
    }

    final Image getImage() {
        return image;
    }

    final Image.Plane[] getPlanes() {
        return image.getPlanes();
    }
}
