/*
 * Forwards the notification screen's calls through the Moxy command queue and on to every attached
 * view. The notification list and the toolbar title are kept as the latest value of each, so a
 * view that attaches later is rebuilt with both. Error text and resource messages are one-shot and
 * are dropped once an attached view has shown them. Each method records its command before
 * checking for views, and lets the queue finish with it only after the views have been called.
 */
package app.inmate.view;

import app.inmate2.NotificationWithStatus;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationsViewState extends MvpViewState<NotificationsView> implements NotificationsView {

    public class DisplayNotificationsCommand extends ViewCommand<NotificationsView> {

        public final List<NotificationWithStatus> notifications;

        DisplayNotificationsCommand(List<NotificationWithStatus> notifications) {
            // A new list replaces the queued one, so a reattached view receives only the most
            // recent notifications, not each list sent earlier.
            super("displayNotifications", AddToEndSingleStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(NotificationsView mvpView) {
            mvpView.displayNotifications(notifications);
        }
    }

    @Override
    public void displayNotifications(List<NotificationWithStatus> notifications) {
        DisplayNotificationsCommand command;
        command = new DisplayNotificationsCommand(notifications);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotificationsView view : views) {
            view.displayNotifications(notifications);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateToolbarCommand extends ViewCommand<NotificationsView> {

        public final int titleResId;

        UpdateToolbarCommand(int titleResId) {
            // The title is held as a resource id, and only the last id set is replayed.
            super("updateToolbar", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(NotificationsView mvpView) {
            mvpView.updateToolbar(titleResId);
        }
    }

    @Override
    public void updateToolbar(int titleResId) {
        UpdateToolbarCommand command;
        // The qualified name refers to this class's own nested command; it makes the same object
        // an unqualified name would.
        command = new NotificationsViewState.UpdateToolbarCommand(titleResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotificationsView view : views) {
            view.updateToolbar(titleResId);
        }

        viewCommands.afterApply(command);
    }

    public class ShowNotificationErrorMessageCommand extends ViewCommand<NotificationsView> {

        public final String message;

        ShowNotificationErrorMessageCommand(String message) {
            // This command shares the tag "showErrorMessage" with IntakeViewState's error command.
            // It belongs to this separate view state, so the two never meet in one queue.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NotificationsView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowNotificationErrorMessageCommand command;
        command = new ShowNotificationErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        // When no view is attached, the message stays queued and is shown once to the next view
        // that attaches, because afterApply below is skipped.
        if (hasNotView()) {
            return;
        }

        for (NotificationsView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowNotificationMessageCommand extends ViewCommand<NotificationsView> {

        public final int messageResId;

        ShowNotificationMessageCommand(int messageResId) {
            // This command is one-shot, like the error command above, so a message resource is
            // shown once and is not replayed after it has been displayed.
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(NotificationsView mvpView) {
            mvpView.showMessageResource(messageResId);
        }
    }

    @Override
    public void showMessageResource(int messageResId) {
        ShowNotificationMessageCommand command;
        command = new ShowNotificationMessageCommand(messageResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (NotificationsView view : views) {
            view.showMessageResource(messageResId);
        }

        viewCommands.afterApply(command);
    }
}
