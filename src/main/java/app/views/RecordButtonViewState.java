/*
 * Sends the record button view's calls to the attached views and records each one as a named
 * ViewCommand subclass in viewCommands, so a view attaching later gets what its strategy kept.
 * Each method builds its command, lets the queue take it, and returns if no view is attached.
 * Otherwise it calls the same method on each view directly and then runs afterApply. setDuration,
 * hideRecordingPanel, showPermissionDenied, hideRetry and showMain use AddToEndSingleStrategy.
 * setRecording and the three message methods use OneExecutionStateStrategy.
 */
package app.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records the ID recognition screen's calls, so a view attached later still gets the lasting ones;
 * the recording toggle and the messages are delivered once.
 */
public class RecordButtonViewState extends MvpViewState<RecordButtonView> implements RecordButtonView {
    @Override
    public void setRecording(boolean recording) {
        // setRecording(true) made with no view attached stays queued and reaches the next view.
        // Once it has been delivered, afterApply removes it, so a view attaching after that does
        // not get it again.
        SetRecordingCommand command = new SetRecordingCommand(recording);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            // The view is called directly rather than through command.apply. Both reach the same
            // view method with the same argument.
            view.setRecording(recording);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setDuration(int duration) {
        // Only the latest duration stays queued: setDuration(3) followed by setDuration(7) while
        // detached replays just 7.
        SetDurationCommand command = new SetDurationCommand(duration);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.setDuration(duration);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRecordingPanel() {
        // Although it takes no argument, this command stays in the queue after delivery, so every
        // view that attaches later also hides the panel.
        HideRecordingPanelCommand command = new HideRecordingPanelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.hideRecordingPanel();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPermissionDenied() {
        // Kept in the same way as hideRecordingPanel. A queued showPermissionDenied is replaced
        // only by another showPermissionDenied, because replacement goes by command class.
        ShowPermissionDeniedCommand command = new ShowPermissionDeniedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.showPermissionDenied();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRetry() {
        HideRetryCommand command = new HideRetryCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.hideRetry();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // An error message is delivered once. A message given while detached waits for the next
        // view, and afterApply then drops it.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.showErrorCode(code);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.showWarning(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // Unlike MediaViewState, RecordViewState and ChatViewState, this state keeps showMain with
        // AddToEndSingleStrategy, so views that attach later run it as well.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (RecordButtonView view : views) {
            view.showMain();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command classes are public inner classes with public final fields, so the queued
     * argument can be read from a queued command. Their constructors are package-private and need
     * an enclosing state instance.
     */
    public class SetRecordingCommand extends ViewCommand<RecordButtonView> {
        public final boolean recording;

        SetRecordingCommand(boolean recording) {
            super("setRecording", OneExecutionStateStrategy.class);
            this.recording = recording;
        }

        @Override
        public void apply(RecordButtonView view) {
            view.setRecording(recording);
        }
    }

    public class SetDurationCommand extends ViewCommand<RecordButtonView> {
        public final int duration;

        SetDurationCommand(int duration) {
            super("setDuration", AddToEndSingleStrategy.class);
            this.duration = duration;
        }

        @Override
        public void apply(RecordButtonView view) {
            view.setDuration(duration);
        }
    }

    public class HideRecordingPanelCommand extends ViewCommand<RecordButtonView> {
        HideRecordingPanelCommand() {
            super("hideRecordingPanel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecordButtonView view) {
            view.hideRecordingPanel();
        }
    }

    public class ShowPermissionDeniedCommand extends ViewCommand<RecordButtonView> {
        ShowPermissionDeniedCommand() {
            super("showPermissionDenied", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecordButtonView view) {
            view.showPermissionDenied();
        }
    }

    public class HideRetryCommand extends ViewCommand<RecordButtonView> {
        HideRetryCommand() {
            super("hideRetry", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecordButtonView view) {
            view.hideRetry();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<RecordButtonView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RecordButtonView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<RecordButtonView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            // The code is stored as given, with no range check, and is passed unchanged to
            // showErrorCode.
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(RecordButtonView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowWarningCommand extends ViewCommand<RecordButtonView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RecordButtonView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<RecordButtonView> {
        /**
         * The constructor sets only the name and the strategy; this command carries no argument.
         */
        ShowMainCommand() {
            super("showMain", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecordButtonView view) {
            view.showMain();
        }
    }
}
