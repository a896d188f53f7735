/*
 * Sends each view call to all attached views and records it in viewCommands according to its
 * strategy, so a view that attaches later is brought up to date. Every method builds an anonymous
 * ViewCommand and hands it to one private apply. showThumbnail, setProgressVisible, showMarkers,
 * showImage and setMediaLoading use AddToEndSingleStrategy. setRecording and the three message
 * methods use OneExecutionStateStrategy. showMain uses SkipStrategy.
 */
package app.views;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Map;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Records the document crop screen's calls, so a view attached later still gets the lasting ones;
 * the hint toggle and the messages are delivered once.
 */
public class MediaViewState extends MvpViewState<MediaView> implements MediaView {

    /**
     * beforeApply runs first, so the strategy can change the queue and the queue holds the command
     * even when no view is attached. afterApply runs only after delivery; for
     * OneExecutionStateStrategy it takes the command out again.
     */
    private void apply(ViewCommand<MediaView> command) {
        viewCommands.beforeApply(command);
        // Returning here leaves a OneExecutionStateStrategy command queued, so setRecording(true)
        // issued while detached still reaches the next attached view. A showMain issued now
        // reaches no view, because SkipStrategy never queues it.
        if (hasNotView()) return;
        for (MediaView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showThumbnail(final Bitmap bitmap) {
        // Each anonymous command is its own class. AddToEndSingleStrategy drops the queued command
        // of the same class before appending, so only the latest thumbnail is kept.
        apply(new ViewCommand<MediaView>("showThumbnail", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showThumbnail(bitmap);
            }
        });
    }

    @Override
    public void setRecording(final boolean recording) {
        apply(new ViewCommand<MediaView>("setRecording", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.setRecording(recording);
            }
        });
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        apply(new ViewCommand<MediaView>("setProgressVisible", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.setProgressVisible(visible);
            }
        });
    }

    @Override
    public void showMarkers(final Map<Integer, ? extends PointF> markers) {
        // The command holds the map by reference, so a replay passes the map as it is at replay
        // time, not as it was at this call.
        apply(new ViewCommand<MediaView>("showMarkers", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showMarkers(markers);
            }
        });
    }

    @Override
    public void showImage(final Bitmap bitmap) {
        apply(new ViewCommand<MediaView>("showImage", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showImage(bitmap);
            }
        });
    }

    @Override
    public void setMediaLoading(final boolean isLoading) {
        // A later setMediaLoading replaces this one in the queue. Calling setMediaLoading(true)
        // and then setMediaLoading(false) while detached replays only false.
        apply(new ViewCommand<MediaView>("setMediaLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.setMediaLoading(isLoading);
            }
        });
    }

    @Override
    public void showErrorMessage(final String message) {
        // Delivered once: if no view is attached it waits in the queue, and once a view has shown
        // it, afterApply removes it.
        apply(new ViewCommand<MediaView>("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showErrorCode(final int code) {
        apply(new ViewCommand<MediaView>("showErrorCode", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showErrorCode(code);
            }
        });
    }

    @Override
    public void showWarning(final String message) {
        apply(new ViewCommand<MediaView>("showWarning", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showWarning(message);
            }
        });
    }

    @Override
    public void showMain() {
        apply(new ViewCommand<MediaView>("showMain", SkipStrategy.class) {
            @Override
            public void apply(MediaView view) {
                view.showMain();
            }
        });
    }
}
