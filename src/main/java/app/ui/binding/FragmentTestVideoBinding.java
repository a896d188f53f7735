/*
 * Abstract binding for a test-video screen that holds a camera preview, an ExoPlayer PlayerView,
 * two buttons, a progress bar, a toolbar and a title, next to their container layouts. Its two
 * inflate methods build it from the fragment_test_video layout. The three-argument form supplies
 * the default binding component to the deprecated four-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentTestVideoBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    /**
     * A CameraX PreviewView; this class only stores the reference and starts no camera.
     */
    public final PreviewView cameraPreview;
    public final ProgressBar progressBar;
    public final LinearLayout controlsLayout;
    /**
     * Likewise only a reference; no player is attached here.
     */
    public final PlayerView playerView;
    public final Button playButton;
    public final Button nextButton;
    public final Toolbar appBar;
    public final TextView titleText;

    /**
     * Views are passed by position in this exact order. It differs from the slot order in the
     * layout, as FragmentTestVideoBindingImpl's index list shows.
     */
    protected FragmentTestVideoBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, ConstraintLayout container, PreviewView cameraPreview,
                                  ProgressBar progressBar, LinearLayout controlsLayout, PlayerView playerView,
                                  Button playButton, Button nextButton, Toolbar appBar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.cameraPreview = cameraPreview;
        this.progressBar = progressBar;
        this.controlsLayout = controlsLayout;
        this.playerView = playerView;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.appBar = appBar;
        this.titleText = titleText;
    }

    public static FragmentTestVideoBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToParent) {
        // Same as the four-argument form with the app's default binding component, which may be
        // null.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTestVideoBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToParent, Object component) {
        // With attachToParent true the inflated view is added to root; with false, root only sizes
        // its layout params. The cast fails if the layout is bound to another type.
        return (FragmentTestVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_test_video, root, attachToParent, component);
    }
}
