/*
 * Stand-in for the background blur library's camera preview surface (an outside library, not
 * served): the view the blurred camera frames are drawn into. It draws nothing here (no camera
 * under Robolectric).
 */
package app.support2;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class PreviewSurface {
    public final View view;
    public final CameraEvents events;

    public PreviewSurface(Context context, CameraEvents events) {
        this.view = new TextureView(context);
        this.events = events;
    }
}
