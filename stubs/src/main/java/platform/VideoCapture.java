/*
 * Stand-in for the media SDK's Android camera capture (a device): a video source that draws into the
 * camera preview's surface; it is started and stopped, and captures nothing here. Like a camera, it
 * opens asynchronously: its start completes later, on the main thread.
 */
package platform;

import android.os.Handler;
import android.os.Looper;
import app.support2.PreviewSurface;
import fm.lanvozo.Future;
import fm.lanvozo.VideoConfig;
import fm.lanvozo.VideoSource;

public class VideoCapture extends VideoSource {
    private final PreviewSurface surface;

    public VideoCapture(PreviewSurface surface, VideoConfig config) {
        super(config);
        this.surface = surface;
    }

    public PreviewSurface getSurface() { return surface; }

    @Override
    public Future<Object> start() {
        Future<Object> opened = new Future<>();
        super.start().fail(opened::reject)
                .then(value -> new Handler(Looper.getMainLooper()).post(() -> opened.resolve(value)));
        return opened;
    }

    @Override
    public String getLabel() { return "Android Camera Source"; }
}
