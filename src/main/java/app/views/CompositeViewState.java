/*
 * Sends each call to every attached view and keeps some calls in the view-command queue for views
 * that attach later. Each of the ten public methods wraps its call in a ViewCommand with a name
 * and a strategy, then hands it to one shared apply method. hideMedia, startPlayback, showImage
 * and showVideo use AddToEndSingleTagStrategy. The other six use SkipStrategy. Views are held as
 * VisitorMessageView and cast to CompositeView when a call is delivered.
 */
package app.views;

import android.net.Uri;

import app.ui.main.MessageViewState;
import app.ui.main.VisitorMessageView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View state of the sign-up photo step: the photos and the Next button's state are kept for a view
 * that attaches later; permission checks, pickers and the hint reach only the views attached now;
 * messages are those of {@link MessageViewState}.
 */
public class CompositeViewState extends MessageViewState implements CompositeView {

    /**
     * Lets each method pass its view call as a lambda or method reference, so one apply body
     * serves all ten methods.
     */
    private interface Call {
        void apply(CompositeView view);
    }

    private void apply(String name, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy, Call call) {
        // The command's name is its tag, and AddToEndSingleTagStrategy replaces a queued command
        // that has the same tag. For example, two showImage calls made with no view attached leave
        // only the second URI to be replayed.
        ViewCommand<VisitorMessageView> command = new ViewCommand<VisitorMessageView>(name, strategy) {
            @Override
            public void apply(VisitorMessageView view) {
                // Every attached view must implement CompositeView, or this cast throws
                // ClassCastException.
                call.apply((CompositeView) view);
            }
        };
        viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped. A tagged command stays queued for replay,
        // but a SkipStrategy call such as setResetEnabled is lost.
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            call.apply((CompositeView) view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideMedia() {
        apply("hideMedia", AddToEndSingleTagStrategy.class, CompositeView::hideMedia);
    }

    @Override
    public void startPlayback() {
        apply("startPlayback", AddToEndSingleTagStrategy.class, CompositeView::startPlayback);
    }

    @Override
    public void showImage(Uri uri) {
        apply("showImage", AddToEndSingleTagStrategy.class, view -> view.showImage(uri));
    }

    @Override
    public void showVideo(Uri uri) {
        apply("showVideo", AddToEndSingleTagStrategy.class, view -> view.showVideo(uri));
    }

    @Override
    public void showDuration(int seconds) {
        apply("showDuration", SkipStrategy.class, view -> view.showDuration(seconds));
    }

    @Override
    public void showCaption(String caption) {
        apply("showCaption", SkipStrategy.class, view -> view.showCaption(caption));
    }

    @Override
    public void stopPlayback() {
        apply("stopPlayback", SkipStrategy.class, CompositeView::stopPlayback);
    }

    @Override
    public void resetPlayer() {
        apply("resetPlayer", SkipStrategy.class, CompositeView::resetPlayer);
    }

    @Override
    public void releaseMedia() {
        apply("releaseMedia", SkipStrategy.class, CompositeView::releaseMedia);
    }

    @Override
    public void setResetEnabled(boolean enabled) {
        apply("setResetEnabled", SkipStrategy.class, view -> view.setResetEnabled(enabled));
    }
}
