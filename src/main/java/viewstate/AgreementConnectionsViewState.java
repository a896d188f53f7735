/*
 * Turns each AgreementConnectionsView call into a ViewCommand object that holds the call's
 * arguments, records it in viewCommands and runs it on the attached views. Every method follows
 * the same order: create the command, record it, stop if no view is attached, call each view, then
 * call afterApply. Every command but the one for showAgreement uses AddToEndSingleStrategy, so for
 * each of those command classes only the newest call is kept for replay; showAgreement uses
 * OneExecutionStateStrategy.
 */
package viewstate;

import app.mvp.viewstate.AgreementConnectionsView;
import app.signup.Facility;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues AgreementConnectionsView calls in viewCommands and forwards them to attached views. Queued commands are
 * replayed to views that attach later, according to each command's strategy.
 */
public class AgreementConnectionsViewState extends MvpViewState<AgreementConnectionsView> implements AgreementConnectionsView {

    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        // Recording comes before the view check, so a hideLoading sent while no view is attached
        // still reaches the next view that attaches.
        viewCommands.beforeApply(command);

        // With no view, afterApply is skipped and the command stays as beforeApply left it.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly rather than through command.apply; both make
        // the same call here.
        for (AgreementConnectionsView view : views) {
            view.hideLoading();
        }

        // afterApply runs only after every attached view has handled the call, letting the
        // strategy keep or drop the command.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhotoIdRequirement(boolean requirePhotoId, boolean hasPhotoId) {
        // Both flags are stored in the command, so a view attaching later is replayed with the
        // values of the last call.
        ShowPhotoIdRequirementCommand command = new ShowPhotoIdRequirementCommand(requirePhotoId, hasPhotoId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
            view.showPhotoIdRequirement(requirePhotoId, hasPhotoId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConnections(List<Facility> connections) {
        // The command keeps the list it was given and passes it to views that attach later.
        ShowConnectionsCommand command = new ShowConnectionsCommand(connections);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
            view.showConnections(connections);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAgreement(String agreementUrl) {
        ShowAgreementCommand command = new ShowAgreementCommand(agreementUrl);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
            view.showAgreement(agreementUrl);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading(true) followed by setLoading(false) leaves only the false command queued, so
        // a view attaching later gets only setLoading(false).
        SetLoadingCommand command = new SetLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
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

        for (AgreementConnectionsView view : views) {
            view.showMessageRes(resId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String message) {
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AgreementConnectionsView view : views) {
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

        for (AgreementConnectionsView view : views) {
            view.dismissLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Being a separate class from DismissLoadingCommand and SetLoadingCommand, this command is
     * kept alongside them, and the queue replays them in their queued order.
     */
    public class HideLoadingCommand extends ViewCommand<AgreementConnectionsView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.hideLoading();
        }
    }

    /**
     * Carries no arguments; replay calls showContent again on the new view.
     */
    public class ShowContentCommand extends ViewCommand<AgreementConnectionsView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showContent();
        }
    }

    /**
     * A second call removes the earlier command of this class, so only the newest pair of flags is
     * replayed.
     */
    public class ShowPhotoIdRequirementCommand extends ViewCommand<AgreementConnectionsView> {
        public final boolean requirePhotoId;
        public final boolean hasPhotoId;

        ShowPhotoIdRequirementCommand(boolean requirePhotoId, boolean hasPhotoId) {
            super("showPhotoIdRequirement", AddToEndSingleStrategy.class);
            this.requirePhotoId = requirePhotoId;
            this.hasPhotoId = hasPhotoId;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showPhotoIdRequirement(requirePhotoId, hasPhotoId);
        }
    }

    public class ShowConnectionsCommand extends ViewCommand<AgreementConnectionsView> {
        public final List<Facility> connections;

        ShowConnectionsCommand(List<Facility> connections) {
            super("showConnections", AddToEndSingleStrategy.class);
            this.connections = connections;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showConnections(connections);
        }
    }

    public class ShowAgreementCommand extends ViewCommand<AgreementConnectionsView> {
        public final String agreementUrl;

        ShowAgreementCommand(String agreementUrl) {
            // Runs once: after it has reached a view it is not replayed to views attaching later,
            // while a call made with no view waits for the first one.
            super("showAgreement", OneExecutionStateStrategy.class);
            this.agreementUrl = agreementUrl;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showAgreement(agreementUrl);
        }
    }

    /**
     * Only the most recent error is kept for replay; an earlier one is dropped when a new one is
     * recorded.
     */
    public class ShowErrorCommand extends ViewCommand<AgreementConnectionsView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showError(message);
        }
    }

    public class SetLoadingCommand extends ViewCommand<AgreementConnectionsView> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.setLoading(loading);
        }
    }

    /**
     * Stores the resource id rather than text and replays it unchanged.
     */
    public class ShowMessageResCommand extends ViewCommand<AgreementConnectionsView> {
        public final int resId;

        ShowMessageResCommand(int resId) {
            super("showMessageRes", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showMessageRes(resId);
        }
    }

    /**
     * A snackbar message is replayed to each view that attaches later, until another showSnackbar
     * replaces it.
     */
    public class ShowSnackbarCommand extends ViewCommand<AgreementConnectionsView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.showSnackbar(message);
        }
    }

    /**
     * Kept separately from the hideLoading and setLoading commands, so any of the three can be
     * replayed.
     */
    public class DismissLoadingCommand extends ViewCommand<AgreementConnectionsView> {
        DismissLoadingCommand() {
            super("dismissLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AgreementConnectionsView view) {
            view.dismissLoading();
        }
    }
}
