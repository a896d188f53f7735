/*
 * Turns each ContactView call into a Moxy command, stores it in viewCommands and forwards the call
 * to every attached view, so a view that attaches later can be brought up to date by replaying the
 * stored commands. Every method keeps the same order: build the command, let beforeApply store it
 * under its strategy, return early if no view is attached, call each view, then call afterApply.
 * Phone and email use AddToEndSingleStrategy, so only the newest command of that type stays
 * queued. The message commands use OneExecutionStateStrategy, which drops them once they have been
 * delivered.
 */
package app.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContactViewState extends MvpViewState<ContactView> implements ContactView {

    @Override
    public void showPhone(String phone) {
        ShowPhoneCommand showPhoneCommand = new ShowPhoneCommand(phone);
        // The command is queued before any view is touched, so it is recorded even when nothing is
        // attached yet.
        viewCommands.beforeApply(showPhoneCommand);

        // Returning here skips afterApply, so a one-shot message stays queued and is delivered
        // once a view attaches instead of being lost.
        if (hasNotView())
            return;

        for (ContactView mView : views) {
            mView.showPhone(phone);
        }

        // For OneExecutionStateStrategy commands this removes the message after delivery, so a
        // view that attaches later does not see it again.
        viewCommands.afterApply(showPhoneCommand);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(errorMsg);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView())
            return;

        for (ContactView mView : views) {
            mView.showErrorMessage(errorMsg);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView())
            return;

        for (ContactView mView : views) {
            mView.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showEmail(String mail) {
        ShowEmailCommand showEmailCommand = new ShowEmailCommand(mail);
        // A new email replaces any earlier queued ShowEmailCommand, so a view that attaches later
        // only sees the latest address.
        viewCommands.beforeApply(showEmailCommand);

        if (hasNotView())
            return;

        for (ContactView mView : views) {
            mView.showEmail(mail);
        }

        viewCommands.afterApply(showEmailCommand);
    }

    @Override
    public void showMessageResId(int messageResId) {
        ShowMessageResIdCommand showMessageResIdCommand = new ShowMessageResIdCommand(messageResId);
        viewCommands.beforeApply(showMessageResIdCommand);

        if (hasNotView())
            return;

        for (ContactView mView : views) {
            mView.showMessageResId(messageResId);
        }

        viewCommands.afterApply(showMessageResIdCommand);
    }

    /**
     * When the state is replayed to a newly attached view, apply is called with that view and
     * repeats the stored showPhone call.
     */
    public class ShowPhoneCommand extends ViewCommand<ContactView> {
        public final String phone;

        ShowPhoneCommand(String phone) {
            super("showPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(ContactView mView) { mView.showPhone(phone); }
    }

    public class ShowEmailCommand extends ViewCommand<ContactView> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(ContactView mView) { mView.showEmail(email); }
    }

    /**
     * Carries a free-text message. Under OneExecutionStateStrategy it reaches the attached views
     * once and is then removed from the queue.
     */
    public class ShowMessageCommand extends ViewCommand<ContactView> {
        public final String text;

        ShowMessageCommand(String text) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ContactView mView) { mView.showMessage(text); }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ContactView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ContactView mView) { mView.showErrorMessage(text); }
    }

    /**
     * Carries a resource id rather than text. It is also registered under the "showMessage" tag
     * and uses OneExecutionStateStrategy.
     */
    public class ShowMessageResIdCommand extends ViewCommand<ContactView> {
        public final int messageId;

        ShowMessageResIdCommand(int messageId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(ContactView mView) { mView.showMessageResId(messageId); }
    }
}
