/*
 * Each ChatView method builds a named command, offers it to the queue, and returns if no view is
 * attached. Otherwise it calls the same method on every attached view and then lets afterApply
 * finish. showSubtitle, showHint, showWarning3, showMessage, showInfo, showError, setInputText,
 * setLoading and onPageSelected use AddToEndSingleStrategy and stay queued. hideKeyboard,
 * setSendEnabled, clearInput, finishChat and the three message methods use
 * OneExecutionStateStrategy and are dropped once delivered. showMain uses SkipStrategy.
 */
package app.views2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Queues ChatView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class ChatViewState extends MvpViewState<ChatView> implements ChatView {

    @Override
    public void showSubtitle(String subtitle) {
        // Only the latest subtitle stays queued: showSubtitle("A") followed by showSubtitle("B")
        // while detached replays just "B".
        ShowSubtitleCommand command = new ShowSubtitleCommand(subtitle);
        // The queue is updated before the no-view check, so the subtitle is kept even when no view
        // is attached.
        viewCommands.beforeApply(command);

        // Returning skips afterApply. That matters only for the OneExecutionStateStrategy
        // commands, which stay queued until a view receives them.
        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showSubtitle(subtitle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHint(String hint) {
        ShowHintCommand command = new ShowHintCommand(hint);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showHint(hint);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // hideKeyboard called with no view attached waits in the queue and runs once on the next
        // view; after that it is gone.
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning3(String warning) {
        // showWarning3 is kept after delivery, unlike showWarning, so every view attaching later
        // sees the latest one.
        ShowWarning3Command command = new ShowWarning3Command(warning);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showWarning3(warning);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // Only the newest message is kept for replay; earlier showMessage calls are dropped from
        // the queue.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        // setSendEnabled is delivered once, so a view attaching after delivery gets no enabled
        // flag from this state.
        SetSendEnabledCommand command = new SetSendEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.setSendEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearInput() {
        // clearInput and setInputText use different strategies. If a view calls setInputText("x")
        // and then clearInput while attached, a view attaching later still replays "x", because
        // only clearInput is removed after delivery.
        ClearInputCommand command = new ClearInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.clearInput();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfo(String info) {
        // Kept in the same way as showError, but each has its own command class, so a queued
        // showInfo is not replaced by showError.
        ShowInfoCommand command = new ShowInfoCommand(info);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showInfo(info);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String error) {
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishChat() {
        // finishChat issued while detached stays queued and reaches the next attached view once.
        FinishChatCommand command = new FinishChatCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.finishChat();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setInputText(String text) {
        // setInputText is kept, so the latest text is put back into the input of each view that
        // attaches.
        SetInputTextCommand command = new SetInputTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.setInputText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean show) {
        // setLoading(true) followed by setLoading(false) leaves only false queued, so a view
        // attaching later replays only false.
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // The three message methods are delivered once. A message sent while detached is held,
        // then removed after the next view gets it.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showErrorCode(code);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        ShowWarningCommand command = new ShowWarningCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // showMain is neither queued nor removed; with no view attached it reaches no view.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onPageSelected(int position) {
        // onPageSelected is kept, so a view attaching later is told the last selected position,
        // for example 2 after selections 0 and then 2.
        OnPageSelectedCommand command = new OnPageSelectedCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ChatView view : views) {
            view.onPageSelected(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class is a public inner class whose public final field holds the argument to
     * replay. Its package-private constructor fixes the method name and the strategy.
     */
    public class ShowSubtitleCommand extends ViewCommand<ChatView> {
        public final String subtitle;

        ShowSubtitleCommand(String subtitle) {
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(ChatView view) {
            view.showSubtitle(subtitle);
        }
    }

    public class ShowHintCommand extends ViewCommand<ChatView> {
        public final String hint;

        ShowHintCommand(String hint) {
            super("showHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(ChatView view) {
            view.showHint(hint);
        }
    }

    /**
     * Has no argument. OneExecutionStateStrategy removes it after it reaches a view.
     */
    public class HideKeyboardCommand extends ViewCommand<ChatView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatView view) {
            view.hideKeyboard();
        }
    }

    /**
     * ShowWarning3Command and ShowWarningCommand are separate classes with different strategies,
     * so neither replaces the other in the queue.
     */
    public class ShowWarning3Command extends ViewCommand<ChatView> {
        public final String warning;

        ShowWarning3Command(String warning) {
            super("showWarning3", AddToEndSingleStrategy.class);
            this.warning = warning;
        }

        @Override
        public void apply(ChatView view) {
            view.showWarning3(warning);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ChatView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatView view) {
            view.showMessage(message);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, whereas RecordViewState keeps its setSendEnabled with
     * AddToEndSingleStrategy.
     */
    public class SetSendEnabledCommand extends ViewCommand<ChatView> {
        public final boolean enabled;

        SetSendEnabledCommand(boolean enabled) {
            super("setSendEnabled", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ChatView view) {
            view.setSendEnabled(enabled);
        }
    }

    public class ClearInputCommand extends ViewCommand<ChatView> {
        ClearInputCommand() {
            super("clearInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatView view) {
            view.clearInput();
        }
    }

    public class ShowInfoCommand extends ViewCommand<ChatView> {
        public final String info;

        ShowInfoCommand(String info) {
            super("showInfo", AddToEndSingleStrategy.class);
            this.info = info;
        }

        @Override
        public void apply(ChatView view) {
            view.showInfo(info);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ChatView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ChatView view) {
            view.showError(error);
        }
    }

    /**
     * Once delivered, this command is removed, so views attaching afterwards are not told to
     * finish again.
     */
    public class FinishChatCommand extends ViewCommand<ChatView> {
        FinishChatCommand() {
            super("finishChat", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatView view) {
            view.finishChat();
        }
    }

    public class SetInputTextCommand extends ViewCommand<ChatView> {
        public final String text;

        SetInputTextCommand(String text) {
            super("setInputText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ChatView view) {
            view.setInputText(text);
        }
    }

    /**
     * The last loading flag is replayed to each view that attaches.
     */
    public class SetLoadingCommand extends ViewCommand<ChatView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(ChatView view) {
            view.setLoading(show);
        }
    }

    /**
     * Shares its name with the showErrorMessage command in RecordButtonViewState, but as an inner
     * class of this state it is a separate type.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ChatView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatView view) {
            view.showErrorMessage(message);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<ChatView> {
        public final int code;

        ShowErrorCodeCommand(int code) {
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ChatView view) {
            view.showErrorCode(code);
        }
    }

    public class ShowWarningCommand extends ViewCommand<ChatView> {
        public final String message;

        ShowWarningCommand(String message) {
            super("showWarning", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatView view) {
            view.showWarning(message);
        }
    }

    /**
     * SkipStrategy leaves the queue unchanged in both beforeApply and afterApply.
     */
    public class ShowMainCommand extends ViewCommand<ChatView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(ChatView view) {
            view.showMain();
        }
    }

    /**
     * Keeps the last position. The value is passed on without a check, so any int, including a
     * negative one, reaches the view.
     */
    public class OnPageSelectedCommand extends ViewCommand<ChatView> {
        public final int position;

        OnPageSelectedCommand(int position) {
            super("onPageSelected", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(ChatView view) {
            view.onPageSelected(position);
        }
    }
}
