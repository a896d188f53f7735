package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.twilio.video.VideoTextureView;

/**
 * Base for the video call screen: the inmate's video and the visitor's own video.
 */
public abstract class ActiveCallBinding extends ViewDataBinding {
    public final VideoTextureView inmateVideoView;
    public final VideoTextureView visitorVideoView;

    protected ActiveCallBinding(Object bindingComponent, View root, int localFieldCount,
            VideoTextureView inmateVideoView, VideoTextureView visitorVideoView) {
        super(bindingComponent, root, localFieldCount);
        this.inmateVideoView = inmateVideoView;
        this.visitorVideoView = visitorVideoView;
    }
}
