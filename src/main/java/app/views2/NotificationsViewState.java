/*
 * Mirrors each TermsView call into a Moxy command queue and onto every attached TermsView, so a
 * view that attaches later receives the state it missed. Every public method follows one order:
 * create the command, call beforeApply, return if no view is attached, call each view, then call
 * afterApply. Commands keep their argument in a public final field and replay it through apply.
 * The strategy passed to each constructor decides whether a command is kept for later views, shown
 * once, or dropped.
 */
package app.views2;

import moxy.viewstate.strategy.SkipStrategy;
import app.inmate.NotificationWithInmateStatus;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationsViewState extends MvpViewState<TermsView> implements TermsView {

    @Override
    public void showTermsVersion(int version) {
        // The version is kept in the field named titleResId and passed back unchanged;
        // AddToEndSingleStrategy keeps only the newest one, so showTermsVersion(1) followed by
        // showTermsVersion(2) replays only 2.
        UpdateToolbarCommand command = new UpdateToolbarCommand(version);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showTermsVersion(version);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves this one-execution command in the queue, so an error
        // raised while detached reaches the next view once.
        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int messageId) {
        // The id is replayed through showErrorCode by ShowMessageResIdCommand, once, in the same
        // way as the string error above.
        ShowMessageResIdCommand command = new ShowMessageResIdCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showErrorCode(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTermsList(List<NotificationWithInmateStatus> notifications) {
        // The list reference is stored as given, so a view that attaches later renders the list's
        // contents as they are at replay time; only the latest list command is kept.
        DisplayNotificationsCommand command = new DisplayNotificationsCommand(notifications);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showTermsList(notifications);
        }

        viewCommands.afterApply(command);
    }

    public class UpdateToolbarCommand extends ViewCommand<TermsView> {
        public final int titleResId;

        UpdateToolbarCommand(int titleResId) {
            super("updateToolbar", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(TermsView view) {
            view.showTermsVersion(titleResId);
        }
    }

    public class ShowMessageResIdCommand extends ViewCommand<TermsView> {
        public final int messageResId;

        ShowMessageResIdCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(TermsView view) {
            view.showErrorCode(messageResId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<TermsView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TermsView view) {
            view.showErrorMessage(message);
        }
    }

    public class DisplayNotificationsCommand extends ViewCommand<TermsView> {
        public final List<NotificationWithInmateStatus> notifications;

        DisplayNotificationsCommand(List<NotificationWithInmateStatus> notifications) {
            super("displayNotifications", AddToEndSingleStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(TermsView view) {
            view.showTermsList(notifications);
        }
    }

    @Override
    public void setLoading(boolean show) {
        // setLoading(true) followed by setLoading(false) leaves a single SetLoadingCommand, so a
        // late view receives only setLoading(false) rather than both calls.
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        // ShowWarningCommand is one-execution: it is queued while no view is attached and removed
        // once shown, so a warning is not repeated on a later reattach.
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // With SkipStrategy the command is never queued, so a showMain made while no view is
        // attached is lost, and afterApply has nothing to remove.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TermsView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is an inner (non-static) class, so each instance also holds a reference to this view
     * state besides the loading flag.
     */
    public class SetLoadingCommand extends ViewCommand<TermsView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(TermsView view) {
            view.setLoading(show);
        }
    }

    public class ShowWarningCommand extends ViewCommand<TermsView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TermsView view) {
            view.showWarning(message);
        }
    }

    public class ShowMainCommand extends ViewCommand<TermsView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(TermsView view) {
            view.showMain();
        }
    }
}
