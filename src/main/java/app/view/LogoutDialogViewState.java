/*
 * Sends showLogoutDialog to every attached LogoutDialogView through a Moxy command using
 * OneExecutionStateStrategy, so the dialog request is delivered once. If no view is attached, the
 * early return keeps the command queued until a view attaches and replays it.
 */
package app.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LogoutDialogViewState extends MvpViewState<LogoutDialogView> implements LogoutDialogView {

    @Override
    public void showLogoutDialog() {
        ShowLogoutDialogCommand showLogoutDialogCommand = new ShowLogoutDialogCommand();
        viewCommands.beforeApply(showLogoutDialogCommand);

        if (hasNotView())
            return;

        for (LogoutDialogView mView : views) {
            mView.showLogoutDialog();
        }

        viewCommands.afterApply(showLogoutDialogCommand);
    }

    public class ShowLogoutDialogCommand extends ViewCommand<LogoutDialogView> {
        ShowLogoutDialogCommand() { super("showLogoutDialog", OneExecutionStateStrategy.class); }

        @Override
        public void apply(LogoutDialogView mView) { mView.showLogoutDialog(); }
    }
}
