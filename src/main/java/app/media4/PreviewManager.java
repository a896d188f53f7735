package app.media4;

import app.media2.CameraPreview;
import app.media2.PreviewCallbacks;

import android.content.Context;
import android.view.View;

import lanvozo.D6_2;
import lanvozo.n6_2;
import lanvozo.s6_2;

public class PreviewManager {

    private final PreviewManager self = this;
    private final CameraPreview preview;
    private s6_2 source;
    /**
     * capture is null until updateLayout first runs. getX, getY, getWidth and getHeight
     * dereference it, so they must not be called before a layout.
     */
    private n6_2 capture;

    public PreviewManager(Context context, s6_2 scaleMode) {

        source = scaleMode;

        if (context == null)
            throw new RuntimeException("Context cannot be null.");

        PreviewCallbacks previewCallbacks = new PreviewCallbacks() {

            @Override
            public int getHeight() {
                return self.capture.d();
            }

            @Override
            public void logError(String message, Exception exception) {
                D6_2.d(message, exception);
            }

            @Override
            public void updateLayout(int width, int height, int maxWidth, int maxHeight) {

                // Recomputed on every layout from the scale mode given at construction and the new
                // sizes.
                self.capture = n6_2.e
                        (self.source, width, height, maxWidth, maxHeight);
            }

            @Override
            public int getY() {
                return self.capture.i();
            }

            @Override
            public int getWidth() {
                return self.capture.g();
            }

            @Override
            public int getX() {
                return self.capture.h();
            }
        };

        preview = new CameraPreview(context, previewCallbacks);
    }

    public CameraPreview getPreview() {
        return preview;
    }

    public View getView() {
        return this.preview.getView();
    }
}
