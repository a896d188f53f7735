/*
 * Stands between a presenter and the attached ActionView instances. Each ActionView call is
 * wrapped in a command, recorded in the Moxy command queue, forwarded to every attached view, and
 * then handed back to the queue. The order beforeApply, forward, afterApply lets each command's
 * strategy decide what is kept for views that attach later. When no view is attached, the method
 * returns before afterApply, so the recorded command stays queued and is applied when a view
 * attaches. Commands with arguments keep them in final fields so that a replay passes the same
 * value.
 */
package app.ui.main;

import app.chat.IncomingCall;
import app.deeplink2.DeepLink;
import com.tallafen.visitor.ui.activity.MainTab;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainViewState extends MvpViewState<ActionView> implements ActionView {
    @Override
    public void openScreen() {
        TabClickCommand command = new TabClickCommand();
        // beforeApply records the command before any view sees it. OneExecutionStateStrategy
        // appends it to the queue, so it can be replayed if no view is present.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.openScreen();
        }
        // Under the one-shot strategy, afterApply drops the delivered command, so a view attaching
        // later does not run openScreen a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        TermsDialogCommand command = new TermsDialogCommand();
        // AddToEndSingleStrategy removes any earlier queued command of this class before
        // appending, so at most one closeScreen waits for replay.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.closeScreen();
        }
        // afterApply leaves this command queued, so every view that attaches later, for example
        // after recreation, receives closeScreen again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showActivityEvent(MainTab tab) {
        // The tab is captured in the command, so a delayed replay highlights the same tab that was
        // requested.
        HighlightTabCommand command = new HighlightTabCommand(tab);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.showActivityEvent(tab);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItem(IncomingCall call) {
        IncomingCallCommand command = new IncomingCallCommand((call));
        viewCommands.beforeApply(command);
        // Returning here skips afterApply and leaves the call queued. The one-shot strategy
        // removes it after its first replay.
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.showItem(call);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String badge) {
        // Each new badge replaces any queued earlier badge. For example, "3" followed by "5" while
        // detached leaves only "5" to be shown on attach.
        MessagesBadgeCommand command = new MessagesBadgeCommand(badge);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.showMessage(badge);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorModel(DeepLink deepLink) {
        // With the one-shot strategy, two deep links arriving with no view attached both stay
        // queued and replay in arrival order.
        DeepLinkCommand command = new DeepLinkCommand(deepLink);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.showErrorModel(deepLink);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void finishView() {
        DisapprovedDialogCommand command = new DisapprovedDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ActionView view : views) {
            view.finishView();
        }
        viewCommands.afterApply(command);
    }

    public class TabClickCommand extends ViewCommand<ActionView> {

        TabClickCommand() {
            // The string is the command's tag, and the strategy class decides how the queue keeps
            // or drops the command.
            super("performConversationsTabClick", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ActionView view) {
            view.openScreen();
        }
    }

    public class TermsDialogCommand extends ViewCommand<ActionView> {

        TermsDialogCommand() {
            super("showTermsConditionsDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ActionView view) {
            view.closeScreen();
        }
    }

    public class HighlightTabCommand extends ViewCommand<ActionView> {

        /**
         * The field is final, so the queued command carries the argument unchanged until it is
         * applied or replayed.
         */
        public final MainTab tab;

        HighlightTabCommand(MainTab tab) {
            super("highlightTab", OneExecutionStateStrategy.class);
            this.tab = tab;
        }

        @Override
        public void apply(ActionView view) {
            view.showActivityEvent(tab);
        }
    }

    public class IncomingCallCommand extends ViewCommand<ActionView> {

        public final IncomingCall call;

        IncomingCallCommand(IncomingCall call) {
            super("showIncomingCall", OneExecutionStateStrategy.class);
            this.call = call;
        }

        @Override
        public void apply(ActionView view) {
            view.showItem(call);
        }
    }

    public class MessagesBadgeCommand extends ViewCommand<ActionView> {

        public final String badge;

        MessagesBadgeCommand(String badge) {
            super("updateMessagesBadge", AddToEndSingleStrategy.class);
            this.badge = badge;
        }

        @Override
        public void apply(ActionView view) {
            view.showMessage(badge);
        }
    }

    public class DeepLinkCommand extends ViewCommand<ActionView> {

        public final DeepLink deepLink;

        DeepLinkCommand(DeepLink deepLink) {
            super("sendDeepLinkToHandler", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(ActionView view) {
            view.showErrorModel(deepLink);
        }
    }

    public class DisapprovedDialogCommand extends ViewCommand<ActionView> {

        DisapprovedDialogCommand() {
            super("showDisapprovedDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ActionView view) {
            view.finishView();
        }
    }
}
