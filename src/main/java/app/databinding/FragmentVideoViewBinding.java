/*
 * Holds typed handles for the video screen's root, loading indicator, toolbar and player view,
 * which are found by ID without binding expressions. inflate creates the layout and hands it to
 * bind. bind searches the root for each required ID in turn. It then either builds the holder or
 * throws, naming the first ID it could not find.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

public final class FragmentVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loaderIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PlayerView videoPlayer;

  private FragmentVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loaderIndicator, @NonNull Toolbar toolbar,
      @NonNull PlayerView videoPlayer) {
    this.rootView = rootView;
    this.loaderIndicator = loaderIndicator;
    this.toolbar = toolbar;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind to search; when attaching
    // is requested, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so the code after the block can name whichever
    // view was missing.
    missingId: {
      id = R.id.loader_indicator;
      ProgressBar loaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loaderIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentVideoViewBinding((ConstraintLayout) rootView, loaderIndicator, toolbar,
          videoPlayer);
    }
    // Turns the numeric ID into its resource name so the message is readable; any missing view
    // surfaces as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
