/*
 * Every ChatView call passes through the private apply. It wraps the call in a ViewCommand,
 * records it in viewCommands, runs it on each attached view and then lets the strategy finish. The
 * lambda given to apply serves both paths, so a live call and a replay run the same view method.
 * All methods but showMessageRes use AddToEndSingleTagStrategy, with the method name as the tag.
 */
package view;

import app.chat.view.ChatView;
import app.content.BindingInclude;
import app.payment.PaymentMethodItem;
import app.payment.PresetAmount;
import app.ui.main.MessageViewState;
import app.ui.main.VisitorMessageView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * View state of the manual recharge screen ({@link ChatView}): the latest value of each command is
 * kept for a view that attaches later; a message reaches only the views attached now; the error
 * and warning messages are those of {@link MessageViewState}.
 */
public class ChatViewState extends MessageViewState implements ChatView {

    private interface Call {
        void apply(ChatView view);
    }

    private void apply(String name, Class<? extends StateStrategy> strategy, Call call) {
        // views and the queued commands are typed by VisitorMessageView, so each call is cast to
        // ChatView; this assumes every attached view implements ChatView.
        ViewCommand<VisitorMessageView> command = new ViewCommand<VisitorMessageView>(name, strategy) {
            @Override
            public void apply(VisitorMessageView view) {
                call.apply((ChatView) view);
            }
        };
        // Recorded before the view check, so a call made with no view attached is still kept for
        // the next view.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VisitorMessageView view : views) {
            call.apply((ChatView) view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        // With the tag strategy the name doubles as the tag. A new call replaces the queued one
        // with the same name, so each name passed to apply must stay unique.
        apply("showTitle", AddToEndSingleTagStrategy.class, view -> view.showTitle(title));
    }

    @Override
    public void showMessages(BindingInclude viewAndScroll) {
        apply("showMessages", AddToEndSingleTagStrategy.class, view -> view.showMessages(viewAndScroll));
    }

    @Override
    public void showToast(String message) {
        apply("showToast", AddToEndSingleTagStrategy.class, view -> view.showToast(message));
    }

    @Override
    public void showTypingIndicator(boolean isVisible) {
        apply("showTypingIndicator", AddToEndSingleTagStrategy.class, view -> view.showTypingIndicator(isVisible));
    }

    @Override
    public void showConversation(BindingInclude itemContainer) {
        apply("showConversation", AddToEndSingleTagStrategy.class, view -> view.showConversation(itemContainer));
    }

    @Override
    public void showAttachment(PaymentMethodItem addFundsItem) {
        apply("showAttachment", AddToEndSingleTagStrategy.class, view -> view.showAttachment(addFundsItem));
    }

    @Override
    public void showChatInfo(PresetAmount chatInfo) {
        apply("showChatInfo", AddToEndSingleTagStrategy.class, view -> view.showChatInfo(chatInfo));
    }

    @Override
    public void showChatItems(BindingInclude chatItems) {
        apply("showChatItems", AddToEndSingleTagStrategy.class, view -> view.showChatItems(chatItems));
    }

    @Override
    public void showNotification(String text) {
        apply("showNotification", AddToEndSingleTagStrategy.class, view -> view.showNotification(text));
    }

    @Override
    public void showMessageRes(int resId) {
        // OneExecutionStateStrategy keeps the message queued only until it has run on a view;
        // afterApply then removes it.
        apply("showMessageRes", OneExecutionStateStrategy.class, view -> view.showMessageRes(resId));
    }
}
