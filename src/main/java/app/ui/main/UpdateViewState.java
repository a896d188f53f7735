/*
 * Records calls to OneExecutionView as Moxy commands and forwards each one to every attached view.
 * showRetry and hideRetry use OneExecutionStateStrategy, so while no view is attached they wait in
 * the queue and run once on the next attach. showMain uses SkipStrategy, which never queues its
 * command, so it reaches only the views attached at the moment of the call.
 */
package app.ui.main;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class UpdateViewState extends MvpViewState<OneExecutionView> implements OneExecutionView {
    @Override
    public void showRetry() {
        SocialMediaCommand command = new SocialMediaCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (OneExecutionView view : views) {
            view.showRetry();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // SkipStrategy keeps nothing in the queue, so with no view attached this call is dropped
        // rather than deferred.
        ServerErrorCommand command = new ServerErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (OneExecutionView view : views) {
            view.showMain();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRetry() {
        // If showRetry and hideRetry both arrive while detached, both are queued and replay in
        // that order, so the view ends with the retry hidden.
        UpdateVersionDialogCommand command = new UpdateVersionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (OneExecutionView view : views) {
            view.hideRetry();
        }
        viewCommands.afterApply(command);
    }

    public class UpdateVersionDialogCommand extends ViewCommand<OneExecutionView> {

        UpdateVersionDialogCommand() {
            super("showUpdateVersionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OneExecutionView view) {
            view.hideRetry();
        }
    }

    public class SocialMediaCommand extends ViewCommand<OneExecutionView> {

        SocialMediaCommand() {
            super("openSocialMedia", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OneExecutionView view) {
            view.showRetry();
        }
    }

    public class ServerErrorCommand extends ViewCommand<OneExecutionView> {

        ServerErrorCommand() {
            super("showServerError", SkipStrategy.class);
        }

        @Override
        public void apply(OneExecutionView view) {
            view.showMain();
        }
    }
}
