/*
 * Wraps each EditAccountView call in a command object whose strategy decides what viewCommands
 * keeps for views that attach later. Every method runs the same steps in order: build the command,
 * pass it to viewCommands.beforeApply, return early when no view is attached, otherwise call each
 * attached view directly, then pass the command to afterApply. showUser and setLoading use
 * AddToEndSingleStrategy, so a returning view gets only the latest of each. The error, code and
 * warning notices use OneExecutionStateStrategy, and showMain uses SkipStrategy.
 */
package app.views2;

import app.user.User;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Queues EditAccountView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class EditAccountViewState extends MvpViewState<EditAccountView> implements EditAccountView {

    @Override
    public void showUser(User user) {
        ShowUserCommand command = new ShowUserCommand(user);
        // beforeApply comes before the view check so the command is queued even when nothing is
        // attached; the early return below then leaves it waiting for the next view that attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.showUser(user);
        }

        // afterApply is reached only when at least one view was called, so a strategy's clean-up
        // after showing a command runs only once the command has actually been shown.
        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean show) {
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.showErrorMessage(message);
        }

        // Under OneExecutionStateStrategy, afterApply removes the command once views have shown
        // it; with no view attached the return above skips that, so the message goes to the next
        // view that attaches and is then dropped.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.showErrorCode(code);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        // SkipStrategy keeps nothing in the queue, so a showMain call made while no view is
        // attached is lost instead of being replayed.
        if (hasNotView()) {
            return;
        }

        for (EditAccountView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy matches commands by the "showUser" tag, so a newer command replaces
     * the queued one; two calls while detached replay only the second user.
     */
    public class ShowUserCommand extends ViewCommand<EditAccountView> {
        public final User user;

        ShowUserCommand(User user) {
            super("showUser", AddToEndSingleStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(EditAccountView view) {
            view.showUser(user);
        }
    }

    public class SetLoadingCommand extends ViewCommand<EditAccountView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(EditAccountView view) {
            view.setLoading(show);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<EditAccountView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EditAccountView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<EditAccountView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(EditAccountView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowWarningCommand extends ViewCommand<EditAccountView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(EditAccountView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<EditAccountView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(EditAccountView view) {
            view.showMain();
        }
    }
}
