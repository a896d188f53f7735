package app.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Moxy view state for TutorialsView. Both commands are replayed to views attached later.
 */
public class TutorialsViewState extends MvpViewState<TutorialsView> implements TutorialsView {

    /**
     * Delivers showPlaceholder and carries no data, so replaying it just shows the placeholder
     * again.
     */
    public class ShowErrorCommand extends ViewCommand<TutorialsView> {

        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TutorialsView mvpView) {
            mvpView.showPlaceholder();
        }
    }

    @Override
    public void showPlaceholder() {
        ShowErrorCommand command = new ShowErrorCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TutorialsView view : this.views) {
            view.showPlaceholder();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowTutorialsCommand extends ViewCommand<TutorialsView> {

        public final List<String> tutorials;

        ShowTutorialsCommand(List<String> tutorials) {
            super("showTutorials", AddToEndSingleStrategy.class);
            this.tutorials = tutorials;
        }

        @Override
        public void apply(TutorialsView mvpView) {
            mvpView.showTutorials(tutorials);
        }
    }

    @Override
    public void showTutorials(List<String> tutorials) {
        ShowTutorialsCommand command = new ShowTutorialsCommand(tutorials);
        // Recorded first so the latest tutorials list is replayed once a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TutorialsView view : this.views) {
            view.showTutorials(tutorials);
        }

        this.viewCommands.afterApply(command);
    }
}
