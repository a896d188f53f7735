/*
 * Turns each HistoryView call into a command, lets viewCommands place it according to its
 * strategy, and then calls the attached views directly. The order is the same in every method:
 * beforeApply, return when no view is attached, call each view, then afterApply. With no view
 * attached, the queue alone decides what a later view sees. The transaction list and loading flag
 * are kept as their latest values. The three notices are kept only until one view shows them, and
 * showMain is not kept at all.
 */
package app.views2;

import app.transaction2.TransactionDto;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Queues HistoryView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class HistoryViewState extends MvpViewState<HistoryView> implements HistoryView {

    @Override
    public void showTransactions(List<TransactionDto> transactions) {
        ShowTransactionsCommand command = new ShowTransactionsCommand(transactions);
        // Queuing happens here, before the view check, so a list sent while the screen is detached
        // is still shown when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HistoryView view : views) {
            view.showTransactions(transactions);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean show) {
        SetLoadingCommand command = new SetLoadingCommand(show);
        // With AddToEndSingleStrategy the tag "setLoading" keeps one entry: setLoading(true) then
        // setLoading(false) while detached replays only false, so a late view does not stay stuck
        // on loading.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HistoryView view : views) {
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

        for (HistoryView view : views) {
            view.showErrorMessage(message);
        }

        // For this OneExecutionStateStrategy command, afterApply drops it from the queue after
        // display, so recreating the view does not show the same error twice.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HistoryView view : views) {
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

        for (HistoryView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        // SkipStrategy leaves the queue untouched, so this call reaches only views attached right
        // now and is never replayed.
        if (hasNotView()) {
            return;
        }

        for (HistoryView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    public class ShowTransactionsCommand extends ViewCommand<HistoryView> {
        /**
         * Holds the caller's list itself, not a copy, so if the caller changes the list later, a
         * replay shows its contents at replay time.
         */
        public final List<TransactionDto> transactions;

        ShowTransactionsCommand(List<TransactionDto> transactions) {
            // A newer showTransactions command replaces the queued one under this strategy, so a
            // late view gets only the most recent list.
            super("showTransactions", AddToEndSingleStrategy.class);
            this.transactions = transactions;
        }

        @Override
        public void apply(HistoryView view) {
            view.showTransactions(transactions);
        }
    }

    public class SetLoadingCommand extends ViewCommand<HistoryView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(HistoryView view) {
            view.setLoading(show);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<HistoryView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HistoryView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<HistoryView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(HistoryView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowWarningCommand extends ViewCommand<HistoryView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HistoryView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<HistoryView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(HistoryView view) {
            view.showMain();
        }
    }
}
