/*
 * Owns a CameraPreview and supplies its layout callbacks. updateLayout stores a LayoutInfo from
 * LayoutInfo.computeFit, using the scale mode and the sizes given. The position and size getters
 * read back that stored layout, so they depend on updateLayout having run first.
 */
package app.media4;

import app.media2.CameraPreview;
import app.media2.PreviewCallbacks;

import android.content.Context;
import android.view.View;

import fm.lanvozo.LayoutScale;
import lanvozo.LayoutInfo;
import lanvozo.Log;

public class PreviewManager {

    private final PreviewManager self = this;
    private final CameraPreview preview;
    private LayoutScale source;
    private LayoutInfo capture;

    public PreviewManager(Context context, LayoutScale scaleMode) {

        // Stored before the null check; the callbacks read it each time a layout is computed.
        source = scaleMode;

        if (context == null)
            throw new RuntimeException("Context cannot be null.");

        PreviewCallbacks previewCallbacks = new PreviewCallbacks() {

            @Override
            public int getHeight() {
                return self.capture.getHeight();
            }

            @Override
            public void logError(String message, Exception exception) {
                Log.error(message, exception);
            }

            @Override
            public void updateLayout(int width, int height, int maxWidth, int maxHeight) {

                self.capture = LayoutInfo.computeFit
                        (self.source, width, height, maxWidth, maxHeight);
            }

            @Override
            public int getY() {
                return self.capture.getY();
            }

            @Override
            public int getWidth() {
                return self.capture.getWidth();
            }

            @Override
            public int getX() {
                return self.capture.getX();
            }
        };

        // The preview is created with the callbacks above, and getPreview and getView both expose
        // this one instance.
        preview = new CameraPreview(context, previewCallbacks);
    }

    public CameraPreview getPreview() {
        return preview;
    }

    public View getView() {
        return this.preview.getView();
    }
}
