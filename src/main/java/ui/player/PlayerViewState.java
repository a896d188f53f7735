/*
 * Stands in for PlayerListener views. Each listener call is wrapped in a command, handed to
 * viewCommands before apply, forwarded to every attached view, and then marked applied. The nested
 * command classes keep the call's argument and replay it onto a view in apply. Message and error
 * commands use OneExecutionStateStrategy, while loader and player commands use
 * AddToEndSingleStrategy, each with a tag string.
 */
package ui.player;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import player.PlayerInfo;

public class PlayerViewState extends MvpViewState<PlayerListener> implements PlayerListener {

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        // The command is recorded before the view check, so its strategy receives it even when no
        // view is attached; in that case afterApply is skipped.
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        for(PlayerListener v : this.views) {
            v.showErrorMessage(message);
        }

        // Reached only after every attached view got the call.
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void setPlayer(PlayerInfo info) {
        AttachPlayerCommand attachPlayerCommand = new AttachPlayerCommand(info);
        // Same order as showErrorMessage: record the command, return early if there are no views,
        // forward the call, then mark it applied.
        this.viewCommands.beforeApply(attachPlayerCommand);
        if (this.hasNotView()) {
            return;
        }

        for(PlayerListener v : this.views) {
            v.setPlayer(info);
        }

        this.viewCommands.afterApply(attachPlayerCommand);
    }

    @Override
    public void setVisible(boolean b) {
        UpdateLoaderCommand updateLoaderCommand = new UpdateLoaderCommand(b);
        // The boolean goes both into the command and to each view's setVisible.
        this.viewCommands.beforeApply(updateLoaderCommand);
        if (this.hasNotView()) {
            return;
        }

        for(PlayerListener v : this.views) {
            v.setVisible(b);
        }

        this.viewCommands.afterApply(updateLoaderCommand);
    }

    @Override
    public void showMessage(int res) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(res);
        this.viewCommands.beforeApply(showMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        for(PlayerListener v : this.views) {
            v.showMessage(res);
        }

        this.viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<PlayerListener> {
        public final int messageResId;

        ShowMessageCommand(int messageResId) {
            // The tag is showMessage, and the strategy is one-execution.
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(PlayerListener view) {
            // Replays the stored resource id onto a single view.
            view.showMessage(this.messageResId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PlayerListener> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PlayerListener view) {
            view.showErrorMessage(this.message);
        }
    }

    public class UpdateLoaderCommand extends ViewCommand<PlayerListener> {
        public final boolean loading;

        UpdateLoaderCommand(boolean loading) {
            // The tag is updateLoader, while apply calls setVisible with the stored flag.
            super("updateLoader", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(PlayerListener view) {
            view.setVisible(this.loading);
        }
    }

    public class AttachPlayerCommand extends ViewCommand<PlayerListener> {
        public final PlayerInfo player;

        AttachPlayerCommand(PlayerInfo player) {
            // The tag is attachPlayerToView, and apply passes the stored PlayerInfo to setPlayer.
            super("attachPlayerToView", AddToEndSingleStrategy.class);
            this.player = player;
        }

        @Override
        public void apply(PlayerListener view) {
            view.setPlayer(this.player);
        }
    }
}
