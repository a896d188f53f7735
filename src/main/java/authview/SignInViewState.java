/*
 * Builds a ViewCommand for each SignInView call, with the strategy named in SignInView, and sends
 * every command through one shared helper. The helper queues the command, calls each attached
 * view, and then lets the strategy clean up. Each anonymous command captures its call's argument,
 * so a replay later repeats the call with the same value. The strategy passed to the ViewCommand
 * constructor, not the interface annotation, is the one viewCommands uses here.
 */
package authview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View state of the sign-in presenter: the status and progress are kept for a view that attaches
 * later, an error is shown once, and a submit request reaches only the views attached now.
 */
public class SignInViewState extends MvpViewState<SignInView> implements SignInView {

    /**
     * Calls command.apply on each view rather than the view method, so a replay and a live call
     * run the same code; the early return skips afterApply when nothing was shown.
     */
    private void apply(ViewCommand<SignInView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SignInView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateStatus() {
        apply(new ViewCommand<SignInView>("updateStatus", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SignInView view) {
                view.updateStatus();
            }
        });
    }

    @Override
    public void resetStatus() {
        apply(new ViewCommand<SignInView>("resetStatus", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SignInView view) {
                view.resetStatus();
            }
        });
    }

    @Override
    public void showLoading(boolean isLoading) {
        apply(new ViewCommand<SignInView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(SignInView view) {
                // Captures isLoading in the command, so replaying to a late view restores the last
                // loading state.
                view.showLoading(isLoading);
            }
        });
    }

    @Override
    public void onSubmitRequested() {
        apply(new ViewCommand<SignInView>("onSubmitRequested", SkipStrategy.class) {
            @Override
            public void apply(SignInView view) {
                view.onSubmitRequested();
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new ViewCommand<SignInView>("showError", OneExecutionStateStrategy.class) {
            @Override
            public void apply(SignInView view) {
                view.showError(message);
            }
        });
    }
}
