/*
 * Sends every VerifyCodeView call through one helper, using OneExecutionStateStrategy for every
 * command. A notice raised while no view is attached waits in viewCommands. The next view to
 * attach shows it, and afterApply then removes it.
 */
package authview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state of the verification-code presenter: each notice reaches the views attached now, once.
 */
public class VerifyCodeViewState extends MvpViewState<VerifyCodeView> implements VerifyCodeView {

    private void apply(ViewCommand<VerifyCodeView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (VerifyCodeView view : views) {
            command.apply(view);
        }
        // Under OneExecutionStateStrategy this removes the command after views have shown it, so
        // the same toast or snackbar is not repeated when the view is recreated.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(final String message) {
        apply(new ViewCommand<VerifyCodeView>("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(VerifyCodeView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showToast(final int resId) {
        apply(new ViewCommand<VerifyCodeView>("showToast", OneExecutionStateStrategy.class) {
            @Override
            public void apply(VerifyCodeView view) {
                view.showToast(resId);
            }
        });
    }

    @Override
    public void showSnackbar(final int resId) {
        apply(new ViewCommand<VerifyCodeView>("showSnackbar", OneExecutionStateStrategy.class) {
            @Override
            public void apply(VerifyCodeView view) {
                view.showSnackbar(resId);
            }
        });
    }
}
