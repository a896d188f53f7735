/*
 * Mirrors every BalanceView call onto the attached views and queues it as a Moxy command, so a
 * view attaching later is brought to the same state. Each method follows one order: create the
 * command, pass it to viewCommands.beforeApply so its strategy can update the queue, stop if no
 * view is attached, otherwise call every view, then call afterApply. Balance, progress, loading,
 * the connection list and the notification count use AddToEndSingleStrategy, so they persist as
 * state with one entry per command class. Errors, message resources and snackbars use
 * OneExecutionStateStrategy and are shown once. The nested command classes store the call's
 * argument and repeat the call in apply.
 */
package app.mvp.viewstate;

import java.util.List;

import app.signup.Inmate;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HomeViewState extends MvpViewState<BalanceView> implements BalanceView {

    @Override
    public void showLoading() {
        // Show and hide progress are separate command classes, so both remain queued in call
        // order. After showLoading then hideLoading, a reattached view receives showLoading
        // followed by hideLoading and ends with the progress hidden.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }


    @Override
    public void showBalance(double balance) {
        // A new balance replaces the queued one: showBalance(10.0) then showBalance(12.5) leaves
        // only the 12.5 command, which is what a reattached view gets.
        ShowTotalBalanceCommand command = new ShowTotalBalanceCommand(balance);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.showBalance(balance);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);
        // Skipping afterApply here means a one-execution error stays queued while no view is
        // attached and is shown once when a view attaches.
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int resId) {
        ShowMessageResCommand command = new ShowMessageResCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.showMessageRes(resId);
        }
        viewCommands.afterApply(command);
    }

    public class ShowTotalBalanceCommand extends ViewCommand<BalanceView> {
        public final double balance;

        ShowTotalBalanceCommand(double balance) {
            super("showTotalBalance", AddToEndSingleStrategy.class);
            this.balance = balance;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showBalance(balance);
        }
    }

    public class ShowProgressCommand extends ViewCommand<BalanceView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideProgressCommand extends ViewCommand<BalanceView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<BalanceView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowMessageResCommand extends ViewCommand<BalanceView> {
        public final int messageResId;

        ShowMessageResCommand(int messageResId) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showMessageRes(messageResId);
        }
    }

    @Override
    public void showConnections(List<Inmate> mivatia) {
        ShowConnectionsCommand command = new ShowConnectionsCommand(mivatia);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BalanceView view : views) {
            view.showConnections(mivatia);
        }
        viewCommands.afterApply(command);
    }

    public class ShowConnectionsCommand extends ViewCommand<BalanceView> {
        public final List<Inmate> connections;

        ShowConnectionsCommand(List<Inmate> connections) {
            super("showConnections", AddToEndSingleStrategy.class);
            // The command stores the caller's list reference itself, not a copy. A later view
            // therefore receives whatever that list contains at replay time.
            this.connections = connections;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showConnections(connections);
        }
    }

    @Override
    public void onCountChanged(int notificationCount) {
        // Only the latest count survives in the queue; a count of 3 followed by 0 replays just 0
        // to a reattached view.
        NotificationCountChangedCommand command = new NotificationCountChangedCommand(notificationCount);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BalanceView view : views) {
            view.onCountChanged(notificationCount);
        }
        viewCommands.afterApply(command);
    }

    public class NotificationCountChangedCommand extends ViewCommand<BalanceView> {
        public final int notificationCount;

        NotificationCountChangedCommand(int notificationCount) {
            super("onNotificationCountChanged", AddToEndSingleStrategy.class);
            this.notificationCount = notificationCount;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.onCountChanged(notificationCount);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading keeps just its latest value. It is a different class from the showLoading,
        // hideLoading and dismissLoading commands, so all of these can be queued together and
        // replay in the order they were last issued.
        SetLoadingCommand command = new SetLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BalanceView view : views) {
            view.setLoading(loading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String message) {
        // Snackbar text is one-shot, like errors: once afterApply runs after delivery, the command
        // leaves the queue and is not repeated on re-attach.
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BalanceView view : views) {
            view.showSnackbar(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissLoading() {
        // dismissLoading persists as state until another dismissLoading replaces it, so a
        // reattached view receives it again.
        DismissLoadingCommand command = new DismissLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BalanceView view : views) {
            view.dismissLoading();
        }

        viewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<BalanceView> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(BalanceView view) {
            view.setLoading(loading);
        }
    }

    public class ShowSnackbarCommand extends ViewCommand<BalanceView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BalanceView view) {
            view.showSnackbar(message);
        }
    }

    public class DismissLoadingCommand extends ViewCommand<BalanceView> {
        DismissLoadingCommand() {
            super("dismissLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BalanceView view) {
            view.dismissLoading();
        }
    }
}
