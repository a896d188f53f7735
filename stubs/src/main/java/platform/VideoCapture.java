/*
 * Stand-in for the media SDK's Android camera capture (a device): a video source that draws into the
 * camera preview's surface; it is started and stopped, and captures nothing here.
 */
package platform;

import app.support2.PreviewSurface;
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
    public String getLabel() { return "Android Camera Source"; }
}
