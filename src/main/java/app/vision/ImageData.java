/*
 * Takes the buffer, width and height from a la.b_2 once, at construction, into final fields, and
 * the getters return those values. Width is read from c() and height from b().
 */
package app.vision;

import j7.p_2;

import java.nio.ByteBuffer;

public class ImageData {
    private final ByteBuffer buffer;
    private final int height;
    private final int width;

    public ImageData(la.b_2 maskData) {
        p_2.i(maskData);
        this.buffer = maskData.a();
        this.width = maskData.c();
        this.height = maskData.b();
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
