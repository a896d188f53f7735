/*
 * Each ChatView call is wrapped in a ViewCommand tagged with the method's name and a Moxy strategy
 * and passed through one private helper. The helper lets the command queue record it, runs it on
 * every attached view, then lets the queue settle it; views that attach later replay what the
 * queue still holds.
 */
package chat.ui;

import java.util.List;

import app.core.ChatState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View state of the conversation list: the list and the unread count are kept for a view that
 * attaches later; the empty state, errors and messages are shown once; hiding progress reaches only
 * the views attached now.
 */
public class ChatViewState extends MvpViewState<ChatView> implements ChatView {

    /**
     * beforeApply and afterApply let the command's strategy add it to and drop it from
     * viewCommands around the call to the views.
     */
    private void apply(ViewCommand<ChatView> command) {
        viewCommands.beforeApply(command);
        // Returning before afterApply keeps a one-shot command queued: for example, showError with
        // no view attached runs once on the next view and then leaves the queue; a SkipStrategy
        // command is never queued, so it is simply dropped.
        if (hasNotView()) return;
        for (ChatView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNoChats() {
        apply(new ViewCommand<ChatView>("showNoChats", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.showNoChats();
            }
        });
    }

    @Override
    public void hideLoading() {
        apply(new ViewCommand<ChatView>("hideLoading", SkipStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void showChats(List<ChatState> chats) {
        // The tag replaces any earlier showChats in the queue, so a later view receives only the
        // newest list.
        apply(new ViewCommand<ChatView>("showChats", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ChatView view) {
                // The anonymous class captures the list reference, so a replay passes that same
                // list object.
                view.showChats(chats);
            }
        });
    }

    @Override
    public void hideProgress() {
        apply(new ViewCommand<ChatView>("hideProgress", SkipStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void onCountChanged(int count) {
        apply(new ViewCommand<ChatView>("onCountChanged", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.onCountChanged(count);
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new ViewCommand<ChatView>("showError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.showError(message);
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the last value is kept: setLoading(true) then setLoading(false) leaves just false
        // for a view that attaches later.
        apply(new ViewCommand<ChatView>("setLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.setLoading(loading);
            }
        });
    }

    @Override
    public void showMessageRes(int resId) {
        apply(new ViewCommand<ChatView>("showMessageRes", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.showMessageRes(resId);
            }
        });
    }

    @Override
    public void showSnackbar(String message) {
        apply(new ViewCommand<ChatView>("showSnackbar", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.showSnackbar(message);
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Skip strategy: only views attached at this moment are told to dismiss.
        apply(new ViewCommand<ChatView>("dismissLoading", SkipStrategy.class) {
            @Override
            public void apply(ChatView view) {
                view.dismissLoading();
            }
        });
    }
}
