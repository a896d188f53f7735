/*
 * Every CameraTypes call follows one path: the method wraps its argument in a command, hands it to
 * viewCommands.beforeApply, calls the same method on each attached view, then hands the command to
 * afterApply. All seven commands use AddToEndSingleStrategy, which removes an earlier command of
 * the same class and appends the new one. The queue therefore holds at most one call per method,
 * ordered by when each was last made. A view attaching later receives those latest calls in that
 * order.
 */
package views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Queues CameraTypes calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class CameraTypesViewState extends MvpViewState<CameraTypes> implements CameraTypes {

    @Override
    public void showPhoneNumber(String phone) {
        // Built even with no view attached, because the queue keeps this object for replay.
        ShowPhoneNumberCommand command = new ShowPhoneNumberCommand(phone);
        viewCommands.beforeApply(command);

        // With no view the method returns before afterApply, which does nothing for
        // AddToEndSingleStrategy, so the command is already stored.
        if (hasNotView()) {
            return;
        }

        // Attached views are called directly rather than through command.apply; both paths must
        // pass the same argument.
        for (CameraTypes view : views) {
            view.showPhoneNumber(phone);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmail(String email) {
        ShowEmailCommand command = new ShowEmailCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CameraTypes view : views) {
            view.showEmail(email);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // Errors are kept like other state: the latest showError stays queued and is shown again
        // to each view that attaches later.
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CameraTypes view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading and dismissLoading are separate classes, so both can be queued. For example,
        // setLoading(true), then dismissLoading, then setLoading(false) leaves dismissLoading
        // followed by setLoading(false), replayed in that order.
        SetLoadingCommand command = new SetLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CameraTypes view : views) {
            view.setLoading(loading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int resId) {
        ShowMessageResCommand command = new ShowMessageResCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CameraTypes view : views) {
            view.showMessageRes(resId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String message) {
        // Like showError, the latest snackbar message is replayed to every view that attaches
        // later.
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CameraTypes view : views) {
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

        for (CameraTypes view : views) {
            view.dismissLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each method has its own command class because the strategy matches queued commands by class.
     * The public final field holds the argument that a replay passes back to the view.
     */
    public class ShowPhoneNumberCommand extends ViewCommand<CameraTypes> {
        public final String phone;

        ShowPhoneNumberCommand(String phone) {
            // The first argument is the command's tag; the second picks the strategy for this
            // method.
            super("showPhoneNumber", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(CameraTypes view) {
            view.showPhoneNumber(phone);
        }
    }

    public class ShowEmailCommand extends ViewCommand<CameraTypes> {
        public final String email;

        ShowEmailCommand(String email) {
            super("showEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(CameraTypes view) {
            view.showEmail(email);
        }
    }

    public class ShowErrorCommand extends ViewCommand<CameraTypes> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CameraTypes view) {
            view.showError(message);
        }
    }

    public class SetLoadingCommand extends ViewCommand<CameraTypes> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(CameraTypes view) {
            view.setLoading(loading);
        }
    }

    public class ShowMessageResCommand extends ViewCommand<CameraTypes> {
        public final int resId;

        ShowMessageResCommand(int resId) {
            super("showMessageRes", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(CameraTypes view) {
            view.showMessageRes(resId);
        }
    }

    public class ShowSnackbarCommand extends ViewCommand<CameraTypes> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CameraTypes view) {
            view.showSnackbar(message);
        }
    }

    /**
     * With no argument every dismissLoading is alike, so the queue keeps just one, moved to the
     * end on each call.
     */
    public class DismissLoadingCommand extends ViewCommand<CameraTypes> {
        DismissLoadingCommand() {
            super("dismissLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CameraTypes view) {
            view.dismissLoading();
        }
    }
}
