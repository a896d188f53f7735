/*
 * Holds a PreviewSurface built from an Android Context with a CameraEvents instance that overrides
 * nothing. It also keeps the layout options, and Camera2Source hands the surface to
 * CameraController.
 */
package app.camera2;

import android.content.Context;
import android.view.View;

import fm.lanvozo.LayoutScale;

import app.support2.CameraEvents;
import app.support2.PreviewSurface;

public class CameraPreview {

    public final PreviewSurface preview;
    public final CameraPreview self = this;
    public LayoutScale options;
    public CameraEvents listener;
    
    public PreviewSurface   getPreview()  { return preview; }
    public View             getView()     { return preview.view; }

    public CameraPreview(Context context, LayoutScale options) {
        this.options = options;
        // A null context throws before any PreviewSurface is built.
        if (context == null)
            throw new RuntimeException("Context cannot be null.");
        CameraEvents events = new CameraEvents() {
            
        };
        this.preview = new PreviewSurface(context, events);
    }
}
