/*
 * Stands between the terms presenter and its views, using Moxy's view state. Each call becomes a
 * command that is recorded under its strategy and then run on every attached view. With no view
 * attached, the command is only recorded and replays when a view attaches. Terms text is kept for
 * later views, while an error message is shown once.
 */
package termsview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records the terms screens' calls, so a view attached later still gets the terms text.
 */
public class TermConditionsViewState extends MvpViewState<TermConditionsView> implements TermConditionsView {
    @Override
    public void showTerms(String terms) {
        ShowTermsCommand command = new ShowTermsCommand(terms);
        // Records the command first, so it is kept even when the return below skips the views.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TermConditionsView view : views) {
            view.showTerms(terms);
        }
        // Lets the strategy update the queue now that the attached views have run the command.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int resId) {
        ShowErrorCodeCommand command = new ShowErrorCodeCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (TermConditionsView view : views) {
            view.showErrorCode(resId);
        }
        viewCommands.afterApply(command);
    }

    public class ShowTermsCommand extends ViewCommand<TermConditionsView> {
        public final String terms;

        ShowTermsCommand(String terms) {
            // AddToEndSingleStrategy keeps only the latest showTerms in the queue, so a view that
            // attaches later gets the newest text once.
            super("showTerms", AddToEndSingleStrategy.class);
            this.terms = terms;
        }

        @Override
        public void apply(TermConditionsView view) {
            view.showTerms(terms);
        }
    }

    public class ShowErrorCodeCommand extends ViewCommand<TermConditionsView> {
        public final int resId;

        ShowErrorCodeCommand(int resId) {
            // OneExecutionStateStrategy drops the command after it has run on a view, so a
            // recreated view does not show the error again.
            super("showErrorCode", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(TermConditionsView view) {
            view.showErrorCode(resId);
        }
    }
}
