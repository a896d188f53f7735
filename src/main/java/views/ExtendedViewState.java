/*
 * Every ExtendedView call follows one path: the method wraps its arguments in a command, hands it
 * to viewCommands.beforeApply, calls the same method on each attached view, then hands it to
 * afterApply. What a view attaching later receives depends on each command's strategy. The seven
 * AddToEndSingleStrategy commands keep only their latest call queued and replay it. The seven
 * SkipStrategy commands are never queued and reach only views attached at call time. The four
 * OneExecutionStateStrategy commands stay queued until they have run once.
 */
package views;

import app.views2.ExtendedView;
import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Queues ExtendedView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class ExtendedViewState extends MvpViewState<ExtendedView> implements ExtendedView {

    @Override
    public void hideMedia() {
        // Built before the view check so the queue can keep it. HideMediaCommand replaces any
        // earlier hideMedia in the queue but not a queued showImage or showVideo, so on replay
        // whichever of them was called last takes effect last.
        HideMediaCommand command = new HideMediaCommand();
        viewCommands.beforeApply(command);

        // With no view attached the method ends before afterApply. A queued command waits for the
        // next view, while a SkipStrategy command is simply lost.
        if (hasNotView()) {
            return;
        }

        // Views get the call directly with its argument, not through command.apply, so both paths
        // must stay in step if a method changes.
        for (ExtendedView view : views) {
            view.hideMedia();
        }

        // afterApply lets the strategy act once delivery is done; here only the
        // OneExecutionStateStrategy commands are dropped at this point.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDuration(int seconds) {
        // SkipStrategy: the duration reaches only the views attached now. For example,
        // showDuration(90) made with no view attached is lost, and a view that attaches later
        // receives no duration until the next call.
        ShowDurationCommand command = new ShowDurationCommand(seconds);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showDuration(seconds);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showImage(Uri uri) {
        // showImage and showVideo are separate command classes, so both stay queued. After
        // showImage(a), showVideo(b), showImage(c), the queue holds showVideo(b) then
        // showImage(c), and a view attaching later replays them in that order.
        ShowImageCommand command = new ShowImageCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showImage(uri);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVideo(Uri uri) {
        // Replaces only an earlier showVideo in the queue, leaving any queued showImage and
        // hideMedia in place.
        ShowVideoCommand command = new ShowVideoCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showVideo(uri);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCaption(String caption) {
        // SkipStrategy: a caption set while no view is attached never reaches a view that attaches
        // later.
        ShowCaptionCommand command = new ShowCaptionCommand(caption);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showCaption(caption);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stopPlayback() {
        // stopPlayback uses SkipStrategy while startPlayback is queued. After startPlayback then
        // stopPlayback, the queue still holds startPlayback, so a view attaching later replays the
        // start.
        StopPlaybackCommand command = new StopPlaybackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.stopPlayback();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startPlayback() {
        // The latest startPlayback stays queued and is replayed to each view that attaches later.
        StartPlaybackCommand command = new StartPlaybackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.startPlayback();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetPlayer() {
        // resetPlayer is not queued, so it removes nothing from the queue; media and playback
        // commands queued before it are still replayed to a later view.
        ResetPlayerCommand command = new ResetPlayerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.resetPlayer();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void releaseMedia() {
        // Like resetPlayer, releaseMedia reaches only the views attached now and leaves a queued
        // showImage, showVideo and startPlayback in place.
        ReleaseMediaCommand command = new ReleaseMediaCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.releaseMedia();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean show) {
        // Only the latest setLoading value stays queued. For example, setLoading(true) then
        // setLoading(false) leaves just setLoading(false) for a later view.
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // OneExecutionStateStrategy: the message is queued, and afterApply drops it once the
        // attached views have shown it. With no view attached it waits and runs once on the next
        // view.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        // Same one-time delivery as showErrorMessage, carrying a numeric code instead of text.
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showErrorCode(code);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        // One-time delivery as with the error calls. Two warnings sent while no view is attached
        // both stay queued, since this strategy replaces nothing.
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // SkipStrategy: showMain reaches only the views attached at call time and is never
        // replayed.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        // showDialog and dismissDialog are separate classes, so both can sit in the queue.
        // showDialog then dismissDialog replays as show, then dismiss. A later showDialog moves to
        // the end, leaving the dialog shown on replay.
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissDialog() {
        // Replaces only an earlier dismissDialog in the queue; a queued showDialog stays.
        DismissDialogCommand command = new DismissDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirm() {
        // Shown once: the command is queued until it has run on a view, then dropped, so views
        // attaching afterwards do not see it again.
        ShowConfirmCommand command = new ShowConfirmCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.showConfirm();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setResetEnabled(boolean enabled) {
        // SkipStrategy: a view that attaches later does not receive this value until the next
        // call.
        SetResetEnabledCommand command = new SetResetEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ExtendedView view : views) {
            view.setResetEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands without arguments still need their own class, because AddToEndSingleStrategy
     * matches earlier commands by class.
     */
    public class HideMediaCommand extends ViewCommand<ExtendedView> {
        HideMediaCommand() {
            super("hideMedia", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.hideMedia();
        }
    }

    public class ShowDurationCommand extends ViewCommand<ExtendedView> {
        public final int seconds;

        ShowDurationCommand(int seconds) {
            // The first super argument is the tag and the second the strategy class. Changing the
            // strategy here changes what views attaching later receive, and no method above needs
            // to change.
            super("showDuration", SkipStrategy.class);
            this.seconds = seconds;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showDuration(seconds);
        }
    }

    public class ShowImageCommand extends ViewCommand<ExtendedView> {
        public final Uri uri;

        ShowImageCommand(Uri uri) {
            super("showImage", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showImage(uri);
        }
    }

    public class ShowVideoCommand extends ViewCommand<ExtendedView> {
        public final Uri uri;

        ShowVideoCommand(Uri uri) {
            super("showVideo", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showVideo(uri);
        }
    }

    public class ShowCaptionCommand extends ViewCommand<ExtendedView> {
        public final String caption;

        ShowCaptionCommand(String caption) {
            super("showCaption", SkipStrategy.class);
            this.caption = caption;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showCaption(caption);
        }
    }

    public class StopPlaybackCommand extends ViewCommand<ExtendedView> {
        StopPlaybackCommand() {
            super("stopPlayback", SkipStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.stopPlayback();
        }
    }

    public class StartPlaybackCommand extends ViewCommand<ExtendedView> {
        StartPlaybackCommand() {
            super("startPlayback", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.startPlayback();
        }
    }

    public class ResetPlayerCommand extends ViewCommand<ExtendedView> {
        ResetPlayerCommand() {
            super("resetPlayer", SkipStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.resetPlayer();
        }
    }

    public class ReleaseMediaCommand extends ViewCommand<ExtendedView> {
        ReleaseMediaCommand() {
            super("releaseMedia", SkipStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.releaseMedia();
        }
    }

    public class SetLoadingCommand extends ViewCommand<ExtendedView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(ExtendedView view) {
            view.setLoading(show);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ExtendedView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // The error gets one delivery: it is queued in beforeApply and removed in afterApply
            // after it reaches a view.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<ExtendedView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowWarningCommand extends ViewCommand<ExtendedView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ExtendedView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<ExtendedView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.showMain();
        }
    }

    public class ShowDialogCommand extends ViewCommand<ExtendedView> {
        ShowDialogCommand() {
            super("showDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.showDialog();
        }
    }

    public class DismissDialogCommand extends ViewCommand<ExtendedView> {
        DismissDialogCommand() {
            super("dismissDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.dismissDialog();
        }
    }

    public class ShowConfirmCommand extends ViewCommand<ExtendedView> {
        ShowConfirmCommand() {
            super("showConfirm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ExtendedView view) {
            view.showConfirm();
        }
    }

    public class SetResetEnabledCommand extends ViewCommand<ExtendedView> {
        public final boolean enabled;

        SetResetEnabledCommand(boolean enabled) {
            super("setResetEnabled", SkipStrategy.class);
            this.enabled = enabled;
        }

        /**
         * Skip commands never enter the queue, so this apply runs only if the strategy is changed
         * to one that stores commands.
         */
        @Override
        public void apply(ExtendedView view) {
            view.setResetEnabled(enabled);
        }
    }
}
