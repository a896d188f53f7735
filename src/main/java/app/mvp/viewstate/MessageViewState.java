/*
 * Records and forwards EmptyView message calls. Each method wraps its argument in a command,
 * queues it, passes the call to every attached view, then runs afterApply. All three commands use
 * OneExecutionStateStrategy, so each message reaches views once and is then removed. A message
 * sent while no view is attached stays queued until the next attach delivers it.
 */
package app.mvp.viewstate;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MessageViewState extends MvpViewState<EmptyView> implements EmptyView {
    public class ShowMessageCommand extends ViewCommand<EmptyView> {
        public final String text;

        ShowMessageCommand(String text) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(EmptyView viewState) {
            viewState.showMessage(text);
        }
    }

    /**
     * Uses the same tag string as ShowMessageCommand but is a separate class that holds a resource
     * id rather than text.
     */
    public class ShowMessageResourceCommand extends ViewCommand<EmptyView> {
        public final int resourceId;

        ShowMessageResourceCommand(int resourceId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.resourceId = resourceId;
        }

        @Override
        public void apply(EmptyView viewState) {
            viewState.showMessageResource(resourceId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<EmptyView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(EmptyView viewState) {
            viewState.showErrorMessage(text);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);

        // Returning here skips afterApply, and that is what keeps the command queued for a view
        // that attaches later; afterApply would otherwise remove it.
        if(hasNotView()) {
            return;
        }

        for (EmptyView view : this.views) {
            view.showMessage(message);
        }

        // Removes the message from the queue now that every attached view has shown it, so
        // recreating the view does not repeat it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessageResource(int resourceId) {
        ShowMessageResourceCommand command = new ShowMessageResourceCommand(resourceId);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (EmptyView view : this.views) {
            view.showMessageResource(resourceId);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (EmptyView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }
}
