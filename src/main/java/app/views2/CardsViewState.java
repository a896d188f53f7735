/*
 * Records each ListView call as a Moxy ViewCommand and forwards it to every attached ListView, so
 * a view that attaches later can be brought up to date from the queued commands. Each public
 * method builds its command and passes it to viewCommands.beforeApply, where the command's
 * strategy updates the queue. It then returns early if no view is attached; otherwise it calls the
 * same method on each view and lets afterApply finish the strategy's bookkeeping. The nested
 * command classes hold the call's argument and replay it through apply when the queue is restored.
 */
package app.views2;

import app.chat.Card;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CardsViewState extends MvpViewState<ListView> implements ListView {

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        // beforeApply must run before the early return below; otherwise a call made while no view
        // is attached would leave nothing to replay.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-execution command stays queued, is delivered
        // to the next view that attaches, and is then dropped.
        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showErrorMessage(message);
        }

        // For OneExecutionStateStrategy this removes the command again, since every attached view
        // has already shown it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int messageId) {
        ShowMessageResIdCommand command = new ShowMessageResIdCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showErrorCode(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onPageSelected(int notificationCount) {
        // NotificationCountCommand uses AddToEndSingleStrategy: onPageSelected(3) followed by
        // onPageSelected(5) leaves one queued command, which replays onPageSelected(5).
        NotificationCountCommand command = new NotificationCountCommand(notificationCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.onPageSelected(notificationCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showListItems(List<Card> items) {
        // The command keeps the caller's list reference rather than a copy, so a replay shows what
        // the list holds at that time.
        DisplayCardsCommand command = new DisplayCardsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ListView view : views) {
            view.showListItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays showErrorCode with the stored id; the tag "showMessage" is also used by
     * ShowMessageCommand, and the one-execution strategy here does not compare tags.
     */
    public class ShowMessageResIdCommand extends ViewCommand<ListView> {
        public final int messageResId;

        ShowMessageResIdCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(ListView view) {
            view.showErrorCode(messageResId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ListView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ListView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ListView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ListView view) {
            view.showWarning(message);
        }
    }

    public class NotificationCountCommand extends ViewCommand<ListView> {
        public final int count;

        NotificationCountCommand(int count) {
            super("onNotificationCountChanged", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ListView view) {
            view.onPageSelected(count);
        }
    }

    public class DisplayCardsCommand extends ViewCommand<ListView> {
        public final List<Card> cards;

        DisplayCardsCommand(List<Card> cards) {
            super("displayCards", AddToEndSingleStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(ListView view) {
            view.showListItems(cards);
        }
    }

    /**
     * There is no argument to carry; unlike the SkipStrategy versions in the other view states, a
     * showMain sent with no view attached is kept and delivered once on attach.
     */
    public class ShowMainCommand extends ViewCommand<ListView> {
        ShowMainCommand() {
            super("showMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ListView view) {
            view.showMain();
        }
    }
}
