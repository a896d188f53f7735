/*
 * Queues each hideProgress call as a Moxy command, runs it on the attached login views, then lets
 * its strategy drop the command once it has been delivered.
 */
package chat.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the login presenter: hideProgress is replayed once to a view that attaches later.
 */
public class LoginViewState extends MvpViewState<MvpChatView> implements MvpChatView {
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, so the command stays queued until a view
        // attaches.
        if (hasNotView()) return;
        for (MvpChatView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<MvpChatView> {

        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpChatView view) {
            view.hideProgress();
        }
    }
}
