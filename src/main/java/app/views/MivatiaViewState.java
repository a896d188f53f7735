/*
 * Buffers calls to MivatiaView so they reach views that are attached now and, through the command
 * queue, views attached later. Each interface method wraps its arguments in a command and passes
 * it to viewCommands.beforeApply, even when no view is attached. It then forwards the call
 * directly to every attached view and finally calls afterApply. Each nested command's apply makes
 * the same view call when Moxy replays the queue, and the command's strategy decides whether it
 * stays queued.
 */
package app.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import app.inmate5.Inmate;

/**
 * Moxy view state for MivatiaView. Progress and the list are replayed to views attached later,
 * while messages are delivered only once.
 */
public class MivatiaViewState extends MvpViewState<MivatiaView> implements MivatiaView {

    /**
     * Under AddToEndSingleStrategy only the newest loading command stays queued, so a view
     * attached later sees just the last visible value.
     */
    public class SetLoadingCommand extends ViewCommand<MivatiaView> {

        public final boolean visible;

        SetLoadingCommand(boolean visible) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.setLoading(visible);
        }
    }

    @Override
    public void setLoading(boolean visible) {
        SetLoadingCommand command = new SetLoadingCommand(visible);
        // The command is queued before the view check, so a call made while no view is attached is
        // still delivered when a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            // afterApply is skipped here because no view has run the command yet, so a one-shot
            // command stays queued until a view attaches.
            return;
        }

        for (MivatiaView view : this.views) {
            view.setLoading(visible);
        }

        // For one-shot commands this removes the command from the queue, so it is not shown again
        // on the next attach.
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: it is shown on the views attached now or on the next attach, then dropped.
     */
    public class ShowErrorCommand extends ViewCommand<MivatiaView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Carries only the int id passed to showMessageRes and is one-shot like the error command.
     */
    public class ShowMessageResCommand extends ViewCommand<MivatiaView> {

        public final int messageId;

        ShowMessageResCommand(int id) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageId = id;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showMessageRes(messageId);
        }
    }

    @Override
    public void showMessageRes(int messageId) {
        ShowMessageResCommand command = new ShowMessageResCommand(messageId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showMessageRes(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    public class DisplayMivatiaCommand extends ViewCommand<MivatiaView> {

        /**
         * Holds the list passed in, not a copy, so a replay shows whatever the list contains at
         * replay time.
         */
        public final List<Inmate> mivatia;

        DisplayMivatiaCommand(List<Inmate> mivatia) {
            super("displayMivatia", AddToEndSingleStrategy.class);
            this.mivatia = mivatia;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showMivatia(mivatia);
        }
    }

    @Override
    public void showMivatia(List<Inmate> mivatia) {
        DisplayMivatiaCommand command = new DisplayMivatiaCommand(mivatia);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showMivatia(mivatia);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String message) {
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MivatiaView view : views) {
            view.showSnackbar(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissLoading() {
        DismissLoadingCommand command = new DismissLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MivatiaView view : views) {
            view.dismissLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Snackbars are one-shot too, so reattaching a view does not show the same snackbar again.
     */
    public class ShowSnackbarCommand extends ViewCommand<MivatiaView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MivatiaView view) {
            view.showSnackbar(message);
        }
    }

    /**
     * A separate command type from SetLoadingCommand, so both can stay queued, and a later view
     * gets them in the order they were last issued.
     */
    public class DismissLoadingCommand extends ViewCommand<MivatiaView> {
        DismissLoadingCommand() {
            super("dismissLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MivatiaView view) {
            view.dismissLoading();
        }
    }
}
