/*
 * Records every BalanceView call as a Moxy command so the profile screen can be restored on a view
 * attached later, while dialogs and messages run only once. Each interface method follows the same
 * order: build the command, queue it with beforeApply even when no view is attached, call the
 * method on every attached view, then call afterApply. Most commands use AddToEndSingleStrategy
 * and keep only their latest value. The delete dialog, snackbar, error and resource message use
 * OneExecutionStateStrategy and leave the queue after running. Several command names and tags
 * differ from the view method their apply calls, so match them by apply, not by name.
 */
package app.views;

import java.math.BigDecimal;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import app.recharge.CaldaDorState;
import app.chat.AvailabilityStatus;

public class ProfileViewState extends MvpViewState<BalanceView> implements BalanceView {

    /**
     * Only the latest count is replayed, so a reattached view shows the current notification count
     * rather than each change.
     */
    public class NotificationCountChangedCommand extends ViewCommand<BalanceView> {

        public final int count;

        NotificationCountChangedCommand(int count) {
            super("onNotificationCountChanged", AddToEndSingleStrategy.class);

            this.count = count;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.onCountChanged(count);
        }
    }

    @Override
    public void onCountChanged(int count) {
        NotificationCountChangedCommand command = new NotificationCountChangedCommand(count);
        // Queued before the view check so the count still reaches a view that attaches later.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        // Views already attached get the call directly and do not wait for the queue.
        for (BalanceView view : this.views) {
            view.onCountChanged(count);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * apply passes credits to showBalance, while SetMoneyCommand feeds showCreditBalance. The two
     * are separate command types, so both amounts are restored independently.
     */
    public class SetCreditsCommand extends ViewCommand<BalanceView> {

        /**
         * BigDecimal is immutable, so keeping the reference for replay cannot pick up later
         * changes.
         */
        public final BigDecimal credits;

        SetCreditsCommand(BigDecimal credits) {
            super("setCredits", AddToEndSingleStrategy.class);
            this.credits = credits;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showBalance(credits);
        }
    }

    @Override
    public void showBalance(BigDecimal credits) {
        SetCreditsCommand command = new SetCreditsCommand(credits);
        // beforeApply also removes any older SetCreditsCommand, so repeated balance updates do not
        // pile up in the queue.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            // With no view attached, the latest amount just waits for the next attach.
            return;
        }

        for (BalanceView view : this.views) {
            view.showBalance(credits);
        }

        this.viewCommands.afterApply(command);
    }


    public class SetMoneyCommand extends ViewCommand<BalanceView> {

        public final BigDecimal money;

        SetMoneyCommand(BigDecimal money) {
            super("setMoney", AddToEndSingleStrategy.class);
            this.money = money;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showCreditBalance(money);
        }
    }

    @Override
    public void showCreditBalance(BigDecimal money) {
        SetMoneyCommand command = new SetMoneyCommand(money);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showCreditBalance(money);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Keeps the latest name for replay, and since String is immutable, the stored value cannot
     * change after it is queued.
     */
    public class SetNameCommand extends ViewCommand<BalanceView> {

        public final String name;

        SetNameCommand(String name) {
            super("setName", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showName(name);
        }
    }

    @Override
    public void showName(String name) {
        SetNameCommand command = new SetNameCommand(name);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showName(name);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Carries the id shown by showInmateId, and only its latest value is replayed.
     */
    public class SetIdCommand extends ViewCommand<BalanceView> {

        public final String id;

        SetIdCommand(String id) {
            super("setId", AddToEndSingleStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showInmateId(id);
        }
    }

    @Override
    public void showInmateId(String id) {
        SetIdCommand command = new SetIdCommand(id);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (BalanceView view : this.views) {
            view.showInmateId(id);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the AvailabilityStatus passed to showPaymentStatus, and only the latest status is kept
     * for replay.
     */
    public class SetStatusCommand extends ViewCommand<BalanceView> {

        public final AvailabilityStatus status;

        SetStatusCommand(AvailabilityStatus status) {
            super("setStatus", AddToEndSingleStrategy.class);
            this.status = status;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showPaymentStatus(status);
        }
    }

    @Override
    public void showPaymentStatus(AvailabilityStatus status) {
        SetStatusCommand command = new SetStatusCommand(status);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showPaymentStatus(status);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * The value is passed unchanged to setCallsAllowed, with no inversion despite the field name.
     */
    public class SetInvisibleCommand extends ViewCommand<BalanceView> {

        public final boolean invisible;

        SetInvisibleCommand(boolean invisible) {
            super("setInvisible", AddToEndSingleStrategy.class);
            this.invisible = invisible;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.setCallsAllowed(invisible);
        }
    }

    @Override
    public void setCallsAllowed(boolean invisible) {
        // Queued first so the calls-allowed flag survives until a view attaches, and only its
        // newest value is kept.
        SetInvisibleCommand command = new SetInvisibleCommand(invisible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.setCallsAllowed(invisible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Feeds showMessageText, while ShowVisitsNumberCommand feeds showVisits, and each keeps its
     * own latest string.
     */
    public class ShowVisitsTextCommand extends ViewCommand<BalanceView> {

        public final String visitsText;

        ShowVisitsTextCommand(String visitsText) {
            super("showVisitsText", AddToEndSingleStrategy.class);
            this.visitsText = visitsText;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showMessageText(visitsText);
        }
    }

    @Override
    public void showMessageText(String visitsText) {
        ShowVisitsTextCommand command = new ShowVisitsTextCommand(visitsText);
        // The text is queued under a replayable command, not a one-shot message command, so it is
        // restored on reattach like the other profile fields.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showMessageText(visitsText);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Takes the visits value as a String, not a number, and hands it unchanged to showVisits. Only
     * the newest one is replayed.
     */
    public class ShowVisitsNumberCommand extends ViewCommand<BalanceView> {

        public final String visitsNumber;

        ShowVisitsNumberCommand(String visitsNumber) {
            super("showVisitsNumber", AddToEndSingleStrategy.class);
            this.visitsNumber = visitsNumber;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showVisits(visitsNumber);
        }
    }

    /**
     * The parameter is called message here but becomes the visitsNumber field.
     */
    @Override
    public void showVisits(String message) {
        ShowVisitsNumberCommand command = new ShowVisitsNumberCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showVisits(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Although it is tagged as a delete dialog, apply calls showInmateName, and because it is
     * one-shot the name is shown once and not again on reattach.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<BalanceView> {

        public final String message;

        ShowDeleteDialogCommand(String message) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showInmateName(message);
        }
    }

    @Override
    public void showInmateName(String message) {
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(message);
        // If no view is attached, the command stays queued, so the next view to attach receives it
        // once.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showInmateName(message);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * Delivers setGeneralCaldaDorEnabled; only the last checked value is replayed.
     */
    public class UpdateCallsCheckboxCommand extends ViewCommand<BalanceView> {

        public final boolean checked;

        UpdateCallsCheckboxCommand(boolean checked) {
            super("updateCallsCheckbox", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.setGeneralCaldaDorEnabled(checked);
        }
    }

    @Override
    public void setGeneralCaldaDorEnabled(boolean checked) {
        UpdateCallsCheckboxCommand command = new UpdateCallsCheckboxCommand(checked);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.setGeneralCaldaDorEnabled(checked);
        }

        // For this replayable command afterApply leaves the command queued, so a reattached view
        // gets the checkbox state back.
        this.viewCommands.afterApply(command);
    }


    /**
     * Stores the CaldaDorState reference, so a replay passes that same object to showCaldaDor.
     */
    public class UpdateCaldaDorFieldsCommand extends ViewCommand<BalanceView> {

        /**
         * Held until a newer showCaldaDor call replaces the command.
         */
        public final CaldaDorState settings;

        UpdateCaldaDorFieldsCommand(CaldaDorState settings) {
            super("updateCaldaDorFields", AddToEndSingleStrategy.class);
            this.settings = settings;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showCaldaDor(settings);
        }
    }

    @Override
    public void showCaldaDor(CaldaDorState settings) {
        UpdateCaldaDorFieldsCommand command = new UpdateCaldaDorFieldsCommand(settings);
        // Only the newest settings object is kept, so earlier field states are not replayed one by
        // one.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showCaldaDor(settings);
        }

        this.viewCommands.afterApply(command);
    }


    /**
     * Delivers setTalkToMeCaldaDorEnabled; the last value replaces earlier ones.
     */
    public class UpdateCaldaDorCheckboxesCommand extends ViewCommand<BalanceView> {

        public final boolean checked;

        UpdateCaldaDorCheckboxesCommand(boolean checked) {
            // A different class from UpdateCallsCheckboxCommand, so the two checkbox states are
            // kept and replayed independently.
            super("updateCaldaDorCheckboxes", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.setTalkToMeCaldaDorEnabled(checked);
        }
    }

    @Override
    public void setTalkToMeCaldaDorEnabled(boolean checked) {
        UpdateCaldaDorCheckboxesCommand command = new UpdateCaldaDorCheckboxesCommand(checked);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.setTalkToMeCaldaDorEnabled(checked);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This BalanceView snackbar command is separate from the MivatiaView one, though both follow
     * the same one-shot rule.
     */
    public class ShowSnackbarCommand extends ViewCommand<BalanceView> {

        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BalanceView mvpView) {
            mvpView.showSnackbar(message);
        }
    }

    @Override
    public void showSnackbar(String message) {
        ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        // Without a view the snackbar waits for the next attach, then afterApply drops it.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (BalanceView view : this.views) {
            view.showSnackbar(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot like the snackbar message, so an error is not shown again on reattach.
     */
    public class ShowErrorCommand extends ViewCommand<BalanceView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BalanceView mvpView) {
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

        for (BalanceView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Carries the int passed to showMessageRes and runs once, like the error command above.
     */
    public class ShowMessageResCommand extends ViewCommand<BalanceView> {

        public final int messageId;

        ShowMessageResCommand(int id) {
            super("showMessageRes", OneExecutionStateStrategy.class);
            this.messageId = id;
        }

        @Override
        public void apply(BalanceView mvpView) {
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

        for (BalanceView view : this.views) {
            view.showMessageRes(messageId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Only the latest loading flag is replayed. dismissLoading uses a separate command type, so a
     * view that attaches later gets both in the order they were last called.
     */
    @Override
    public void setLoading(boolean loading) {
        SetLoadingCommand command = new SetLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BalanceView view : views) {
            view.setLoading(loading);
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

        for (BalanceView view : views) {
            view.dismissLoading();
        }

        viewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<BalanceView> {
        public final boolean loading;

        SetLoadingCommand(boolean loading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(BalanceView view) {
            view.setLoading(loading);
        }
    }

    /**
     * Carries no data, so replaying it just repeats the dismiss on the attaching view.
     */
    public class DismissLoadingCommand extends ViewCommand<BalanceView> {
        DismissLoadingCommand() {
            super("dismissLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BalanceView view) {
            view.dismissLoading();
        }
    }
}
