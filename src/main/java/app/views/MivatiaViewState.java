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
     * Only the latest visibility flag is kept, so a reattached view restores just the final
     * progress state.
     */
    public class ShowProgressCommand extends ViewCommand<MivatiaView> {

        public final boolean visible;

        ShowProgressCommand(boolean visible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showProgress(visible);
        }
    }

    @Override
    public void showProgress(boolean visible) {
        ShowProgressCommand command = new ShowProgressCommand(visible);
        // Recorded before the view check so the state survives while no view is attached.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showProgress(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: held until a view attaches, delivered once, then removed so a recreated view does
     * not repeat the error.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MivatiaView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Carries an int id rather than text, and is one-shot like the error message.
     */
    public class ShowMessageCommand extends ViewCommand<MivatiaView> {

        public final int messageId;

        ShowMessageCommand(int id) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageId = id;
        }

        @Override
        public void apply(MivatiaView mvpView) {
            mvpView.showMessage(messageId);
        }
    }

    @Override
    public void showMessage(int messageId) {
        ShowMessageCommand command = new ShowMessageCommand(messageId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MivatiaView view : this.views) {
            view.showMessage(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Only the most recent list is replayed to a newly attached view.
     */
    public class DisplayMivatiaCommand extends ViewCommand<MivatiaView> {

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
}
