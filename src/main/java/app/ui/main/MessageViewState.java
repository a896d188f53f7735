/*
 * Records calls to VisitorMessageView as Moxy commands and forwards each one to every attached
 * view, using the beforeApply, forward, afterApply order so that queued commands replay to views
 * that attach later. Loading state uses AddToEndSingleStrategy, so only the latest flag stays
 * queued and it is reapplied on every attach. The warning, error message and error code commands
 * run once, either at once or on the next attach. showMain alone bypasses the queue.
 */
package app.ui.main;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MessageViewState extends MvpViewState<VisitorMessageView> implements VisitorMessageView {
    @Override
    public void setLoading(boolean show) {
        // If setLoading(true) and then setLoading(false) arrive while detached, only the false
        // command remains queued, so a reattached view is not left in the loading state.
        LoadingCommand command = new LoadingCommand(show);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.setLoading(show);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ErrorMessageCommand command = new ErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        // Each code gets its own one-shot command, so two codes raised while detached are both
        // delivered, in order, when a view attaches.
        MessageCommand command = new MessageCommand(code);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.showErrorCode(code);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        WarningCommand command = new WarningCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.showWarning(message);
        }
        viewCommands.afterApply(command);
    }

    /** Skipped while no view is attached, as MainView declares. */
    @Override
    public void showMain() {
        // No command is created, so nothing is recorded and a view that attaches later never
        // receives this call.
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            view.showMain();
        }
    }

    public class LoadingCommand extends ViewCommand<VisitorMessageView> {

        public final boolean show;

        LoadingCommand(boolean show) {
            // The tag is the first argument. The strategy keeps this command queued after
            // delivery, so each new attach reapplies the latest loading flag.
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(VisitorMessageView view) {
            view.setLoading(show);
        }
    }

    public class WarningCommand extends ViewCommand<VisitorMessageView> {

        public final String message;

        WarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VisitorMessageView view) {
            view.showWarning(message);
        }
    }

    public class ErrorMessageCommand extends ViewCommand<VisitorMessageView> {

        public final String message;

        ErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VisitorMessageView view) {
            view.showErrorMessage(message);
        }
    }

    public class MessageCommand extends ViewCommand<VisitorMessageView> {

        public final int code;

        MessageCommand(int code) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(VisitorMessageView view) {
            view.showErrorCode(code);
        }
    }
}
