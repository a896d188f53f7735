/*
 * Records each MessageView call as a Moxy command in viewCommands and forwards it to every
 * attached view, so a view attaching later is restored by replaying the queue. Each method builds
 * the command, lets beforeApply store it, returns early without a view, calls each view, then
 * calls afterApply. All three commands use AddToEndSingleStrategy, so the queue keeps only the
 * newest command of each type and stays queued after delivery.
 */
package app.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class MessageViewState extends MvpViewState<MessageView> implements MessageView {

    @Override
    public void updateHint(String message) {
        UpdateHintCommand updateHintCommand = new UpdateHintCommand(message);
        viewCommands.beforeApply(updateHintCommand);

        // With no attached view, afterApply is skipped and the stored command waits in the queue
        // for the next view to attach.
        if (hasNotView())
            return;

        for (MessageView mView : views) {
            mView.updateHint(message);
        }

        viewCommands.afterApply(updateHintCommand);
    }

    @Override
    public void showSuccessMessage(int resId) {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(resId);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView())
            return;

        for (MessageView mView : views) {
            mView.showSuccessMessage(resId);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void showErrorMessage(int resErrorId) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(resErrorId);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView())
            return;

        for (MessageView mView : views) {
            mView.showErrorMessage(resErrorId);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    /**
     * Only the most recent hint stays queued, so a recreated view shows the current hint rather
     * than every earlier one.
     */
    public class UpdateHintCommand extends ViewCommand<MessageView> {
        public final String hint;

        UpdateHintCommand(String hint) {
            super("updateHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(MessageView mView) { mView.updateHint(hint); }
    }

    /**
     * The success message id stays queued after delivery, so a view that reattaches is shown the
     * message again.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<MessageView> {
        public final int messageId;

        ShowSuccessMessageCommand(int messageId) {
            super("showSuccessMessage", AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MessageView mView) { mView.showSuccessMessage(messageId); }
    }

    /**
     * Takes a resource id. Since it also uses AddToEndSingleStrategy, the latest error stays
     * queued and is replayed to views that attach later.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MessageView> {
        public final int messageId;

        ShowErrorMessageCommand(int messageId) {
            super("showErrorMessage", AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(MessageView mView) { mView.showErrorMessage(messageId); }
    }
}
