/*
 * Records and forwards every MainView call so a presenter can drive a view that may be absent or
 * recreated. Each interface method wraps its arguments in a matching inner ViewCommand and hands
 * it to the inherited viewCommands queue before touching any view. It then calls the same method
 * on every attached view and only afterwards reports completion with afterApply. The command's
 * strategy decides what the queue keeps: AddToEndSingleStrategy replaces an earlier command of the
 * same class and keeps the newest at the end, while OneExecutionStateStrategy keeps a command only
 * until it has been applied once. Commands held in the queue are replayed when a view attaches.
 */
package app.inmate.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Holds no state of its own: the views set and the viewCommands queue come from MvpViewState, and
 * every method below follows the same order of beforeApply, view check, forward, afterApply.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void setMicVolume(int volume) {
        // The argument is copied into the command so the same volume can be replayed to a view
        // that attaches later.
        SetMicVolumeCommand command = new SetMicVolumeCommand(volume);
        // Queued before the view check so the call is remembered even when no view is attached.
        viewCommands.beforeApply(command);

        // Returning here also skips afterApply, so the command stays queued as beforeApply left it
        // and reaches the next view to attach.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call directly; the queue is not used for this delivery.
        for (MainView v : views) {
            v.setMicVolume(volume);
        }

        // For AddToEndSingleStrategy commands this leaves the command queued; it only changes the
        // queue for one-shot commands, which are dropped here.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(final String text) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(text);
        // The error text uses OneExecutionStateStrategy: if a view is attached it is shown and
        // then removed from the queue at afterApply, otherwise it waits and is shown once to the
        // next view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.showErrorMessage(text);
        }

        // Removes the delivered error message so a view that reattaches later does not show it
        // again.
        viewCommands.afterApply(command);
    }

    @Override
    public void stopPlaying() {
        // Start, pause and stop playing are separate command classes, so the queue keeps the
        // latest of each. After startPlaying, pausePlaying, startPlaying the queue holds pause
        // then start, and a reattached view replays them in that order.
        StopPlayingCommand command = new StopPlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.stopPlaying();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startRecording() {
        // Recording start and stop are kept apart in the same way, so both can be queued and are
        // replayed in the order of their last calls.
        StartRecordingCommand command = new StartRecordingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.startRecording();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initUI() {
        // A second initUI call replaces the first in the queue, so a new view is initialised only
        // once per replay.
        InitUiCommand command = new InitUiCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.initUI();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stopRecording() {
        StopRecordingCommand command = new StopRecordingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.stopRecording();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeniedPermissionsDialog() {
        ShowDeniedPermissionsDialogCommand command = new ShowDeniedPermissionsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.showDeniedPermissionsDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSpeedTest() {
        OpenSpeedTestCommand command = new OpenSpeedTestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.openSpeedTest();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTestButton(int visibility) {
        SetTestButtonCommand command = new SetTestButtonCommand(visibility);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.setTestButton(visibility);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void pausePlaying() {
        PausePlayingCommand command = new PausePlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.pausePlaying();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startPlaying() {
        StartPlayingCommand command = new StartPlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.startPlaying();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateMicLevelView(boolean enabled) {
        UpdateMicLevelViewCommand command = new UpdateMicLevelViewCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.updateMicLevelView(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initVideoPlayer() {
        InitVideoPlayerCommand command = new InitVideoPlayerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.initVideoPlayer();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTimer(int remainingTime) {
        // Only the newest timer value survives in the queue: setTimer(30) then setTimer(29) with
        // no view attached leaves a single command that replays 29.
        SetTimerCommand command = new SetTimerCommand(remainingTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.setTimer(remainingTime);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int resId) {
        // Like showErrorMessage this is one-shot, so the resource id is delivered once and then
        // removed.
        ShowMessageCommand command = new ShowMessageCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView v : views) {
            v.showMessage(resId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each inner command pairs a tag string with a strategy class, and its apply method calls the
     * matching MainView method when the queue replays it.
     */
    public class InitUiCommand extends ViewCommand<MainView> {

        InitUiCommand() {
            super("initUI", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.initUI();
        }
    }

    public class ShowDeniedPermissionsDialogCommand extends ViewCommand<MainView> {

        ShowDeniedPermissionsDialogCommand() {
            super("showDeniedPermissionsDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showDeniedPermissionsDialog();
        }
    }

    public class OpenSpeedTestCommand extends ViewCommand<MainView> {

        OpenSpeedTestCommand() {
            super("openSpeedTest", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openSpeedTest();
        }
    }

    public class SetTestButtonCommand extends ViewCommand<MainView> {

        /**
         * Stored so a replay passes the same visibility value the presenter sent.
         */
        public final int visibility;

        SetTestButtonCommand(int visibility) {
            super("setTestButton", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setTestButton(visibility);
        }
    }

    public class UpdateMicLevelViewCommand extends ViewCommand<MainView> {

        public final boolean enabled;

        UpdateMicLevelViewCommand(boolean enabled) {
            super("updateMicLevelView", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.updateMicLevelView(enabled);
        }
    }

    public class SetMicVolumeCommand extends ViewCommand<MainView> {

        public final int micVolume;

        SetMicVolumeCommand(int micVolume) {
            super("setMicVolume", AddToEndSingleStrategy.class);
            this.micVolume = micVolume;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setMicVolume(micVolume);
        }
    }

    public class SetTimerCommand extends ViewCommand<MainView> {

        /**
         * Holds the value given to setTimer as remainingTime; the field name differs, but the
         * value is passed through unchanged.
         */
        public final int seconds;

        SetTimerCommand(int seconds) {
            super("setTimer", AddToEndSingleStrategy.class);
            this.seconds = seconds;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setTimer(seconds);
        }
    }

    public class StartRecordingCommand extends ViewCommand<MainView> {

        StartRecordingCommand() {
            super("startRecording", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.startRecording();
        }
    }

    public class StopRecordingCommand extends ViewCommand<MainView> {

        StopRecordingCommand() {
            super("stopRecording", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.stopRecording();
        }
    }

    public class InitVideoPlayerCommand extends ViewCommand<MainView> {

        InitVideoPlayerCommand() {
            super("initVideoPlayer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.initVideoPlayer();
        }
    }

    public class StartPlayingCommand extends ViewCommand<MainView> {

        StartPlayingCommand() {
            super("startPlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.startPlaying();
        }
    }

    public class PausePlayingCommand extends ViewCommand<MainView> {

        PausePlayingCommand() {
            super("pausePlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.pausePlaying();
        }
    }

    public class StopPlayingCommand extends ViewCommand<MainView> {

        StopPlayingCommand() {
            super("stopPlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.stopPlaying();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<MainView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            // One-shot strategy: the queue drops this command after its first apply, unlike the
            // AddToEndSingleStrategy commands above it.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<MainView> {

        public final int messageId;

        ShowMessageCommand(int messageId) {
            // Same one-shot behaviour as the error message, keyed by an integer resource id
            // instead of text.
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showMessage(messageId);
        }
    }
}
