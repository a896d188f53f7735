package chat.ui;

import com.tallafen.visitor.model.MediaItem;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Queues MediaView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class MediaViewState extends MvpViewState<MediaView> implements MediaView {

    @Override
    public void showMedia(List<? extends MediaItem> media) {
        ShowMediaCommand command = new ShowMediaCommand(media);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaView view : views) {
            view.showMedia(media);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMediaCommand extends ViewCommand<MediaView> {
        public final List<? extends MediaItem> media;

        ShowMediaCommand(List<? extends MediaItem> media) {
            super("showMedia", AddToEndSingleStrategy.class);
            this.media = media;
        }

        @Override
        public void apply(MediaView view) {
            view.showMedia(media);
        }
    }
}
