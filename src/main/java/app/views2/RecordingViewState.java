/*
 * Forwards every MainView call to each attached MainView and records it in a Moxy command queue,
 * so a view that attaches later can be brought up to date. Each public method creates its own
 * nested command class and passes it through viewCommands.beforeApply. It returns early when no
 * view is attached; otherwise it calls the matching MainView method on each view and then calls
 * afterApply. Most commands use AddToEndSingleStrategy and are kept for replay. showErrorMessage,
 * showErrorCode and showWarning are delivered once, and showMain is never queued.
 */
package app.views2;

import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RecordingViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void showHome() {
        // showHome and showSearch queue different classes, so both stay in the queue; after
        // showHome, showSearch, showHome, a late view replays showSearch and then showHome, ending
        // on home.
        StopRecordingCommand command = new StopRecordingCommand();
        viewCommands.beforeApply(command);

        // For AddToEndSingle commands, skipping afterApply changes nothing, since they stay queued
        // either way; one-execution commands in this class remain pending until a view attaches.
        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showHome();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProfile() {
        // OpenSpeedTestCommand carries no data; because it uses AddToEndSingleStrategy, it is
        // replayed to each view that attaches later, not only the first.
        OpenSpeedTestCommand command = new OpenSpeedTestCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showProfile();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setNavVisible(boolean isMicLevelVisible) {
        // The flag is stored in UpdateMicLevelViewCommand; setNavVisible(false) followed by
        // setNavVisible(true) leaves one command, which replays setNavVisible(true).
        UpdateMicLevelViewCommand command = new UpdateMicLevelViewCommand(isMicLevelVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setNavVisible(isMicLevelVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSearch() {
        // StartRecordingCommand is a separate class from StopRecordingCommand, so showSearch never
        // removes a queued showHome; only a later showSearch replaces it.
        StartRecordingCommand command = new StartRecordingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showSearch();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotifications() {
        // The command is kept for replay, so showNotifications is called again on every view that
        // attaches later.
        InitUICommand command = new InitUICommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showNotifications();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideNavigation() {
        // hideNavigation is stored with AddToEndSingleStrategy, so a view created later also gets
        // hideNavigation when it attaches.
        InitVideoPlayerCommand command = new InitVideoPlayerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.hideNavigation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSettings() {
        // showSettings is queued with AddToEndSingleStrategy, so unlike the one-execution commands
        // it is replayed on each later attach, not only once.
        DeniedPermissionsDialogCommand command = new DeniedPermissionsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showSettings();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBadge(int seconds) {
        // showBadge keeps only the newest count: showBadge(4) followed by showBadge(7) replays
        // showBadge(7) alone.
        SetTimerCommand command = new SetTimerCommand(seconds);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showBadge(seconds);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTab(int dbStream) {
        // The argument travels through the field named dbVolume unchanged; showTab(2) followed by
        // showTab(5) leaves one command that replays showTab(5).
        SetMicVolumeCommand command = new SetMicVolumeCommand(dbStream);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showTab(dbStream);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMore() {
        // showMore, showLogout and refreshMain each use their own command class, so all three can
        // be queued at once; replay follows the order of their latest calls.
        StartPlayingCommand command = new StartPlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showMore();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLogout() {
        // The latest showLogout call moves PausePlayingCommand to the end of the queue, after
        // StartPlayingCommand and StopPlayingCommand if those were called earlier.
        PausePlayingCommand command = new PausePlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showLogout();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // One-execution: a message sent while detached is held until the next view attaches, shown
        // there once and removed; with a view attached, afterApply removes it at once.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int messageId) {
        // The id is delivered once through showErrorCode; the tag "showMessage" does not make this
        // command replace or merge with others.
        ShowMessageResIdCommand command = new ShowMessageResIdCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showErrorCode(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPageIndex(int pageIndex) {
        // The page index is kept in the field named visibility and replayed unchanged; only the
        // latest value is kept.
        SetTestButtonCommand command = new SetTestButtonCommand(pageIndex);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showPageIndex(pageIndex);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refreshMain() {
        // Repeated refreshMain calls collapse into one queued command, placed at the position of
        // the last call.
        StopPlayingCommand command = new StopPlayingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.refreshMain();
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageResIdCommand extends ViewCommand<MainView> {
        public final int messageResId;

        ShowMessageResIdCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(MainView view) {
            view.showErrorCode(messageResId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<MainView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView view) {
            view.showErrorMessage(message);
        }
    }

    /**
     * It carries no data; the queued instance alone makes a late view call refreshMain.
     */
    public class StopPlayingCommand extends ViewCommand<MainView> {
        StopPlayingCommand() {
            super("stopPlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.refreshMain();
        }
    }

    public class PausePlayingCommand extends ViewCommand<MainView> {
        PausePlayingCommand() {
            super("pausePlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showLogout();
        }
    }

    public class StartPlayingCommand extends ViewCommand<MainView> {
        StartPlayingCommand() {
            super("startPlaying", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showMore();
        }
    }

    public class InitVideoPlayerCommand extends ViewCommand<MainView> {
        InitVideoPlayerCommand() {
            super("initVideoPlayer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.hideNavigation();
        }
    }

    public class StopRecordingCommand extends ViewCommand<MainView> {
        StopRecordingCommand() {
            super("stopRecording", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showHome();
        }
    }

    public class StartRecordingCommand extends ViewCommand<MainView> {
        StartRecordingCommand() {
            super("startRecording", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showSearch();
        }
    }

    /**
     * Carries the argument of showBadge under the name seconds; apply passes it back unchanged.
     */
    public class SetTimerCommand extends ViewCommand<MainView> {
        public final int seconds;

        SetTimerCommand(int seconds) {
            super("setTimer", AddToEndSingleStrategy.class);
            this.seconds = seconds;
        }

        @Override
        public void apply(MainView view) {
            view.showBadge(seconds);
        }
    }

    public class SetMicVolumeCommand extends ViewCommand<MainView> {
        public final int dbVolume;

        SetMicVolumeCommand(int dbVolume) {
            super("setMicVolume", AddToEndSingleStrategy.class);
            this.dbVolume = dbVolume;
        }

        @Override
        public void apply(MainView view) {
            view.showTab(dbVolume);
        }
    }

    /**
     * Holds the flag for setNavVisible; as an inner class, each instance also keeps a reference to
     * this view state.
     */
    public class UpdateMicLevelViewCommand extends ViewCommand<MainView> {
        public final boolean visible;

        UpdateMicLevelViewCommand(boolean visible) {
            super("updateMicLevelView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.setNavVisible(visible);
        }
    }

    public class SetTestButtonCommand extends ViewCommand<MainView> {
        public final int visibility;

        SetTestButtonCommand(int visibility) {
            super("setTestButton", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(MainView view) {
            view.showPageIndex(visibility);
        }
    }

    public class OpenSpeedTestCommand extends ViewCommand<MainView> {
        OpenSpeedTestCommand() {
            super("openSpeedTest", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showProfile();
        }
    }

    /**
     * It carries no data and stays in the queue until a newer DeniedPermissionsDialogCommand
     * replaces it, so showSettings repeats on each attach.
     */
    public class DeniedPermissionsDialogCommand extends ViewCommand<MainView> {
        DeniedPermissionsDialogCommand() {
            super("showDeniedPermissionsDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showSettings();
        }
    }

    public class InitUICommand extends ViewCommand<MainView> {
        InitUICommand() {
            super("initUI", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showNotifications();
        }
    }

    @Override
    public void setLoading(boolean show) {
        // setLoading(true) followed by setLoading(false) leaves only the false command, so a late
        // view is not shown a stale loading state.
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        // ShowWarningCommand is one-execution, so a warning is not shown again when a view
        // reattaches.
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // SkipStrategy: nothing is queued, so showMain reaches only the views attached now, and
        // beforeApply and afterApply leave the queue unchanged.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<MainView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(MainView view) {
            view.setLoading(show);
        }
    }

    /**
     * Holds the warning text until one view has shown it.
     */
    public class ShowWarningCommand extends ViewCommand<MainView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MainView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<MainView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showMain();
        }
    }
}
