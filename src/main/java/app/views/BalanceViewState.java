/*
 * Records and forwards every VoiceView call a presenter makes, so that a screen which attaches
 * later, or is recreated, still receives what it missed. Each interface method wraps its arguments
 * in a matching inner command and hands it to the inherited viewCommands queue through
 * beforeApply. When at least one view is attached, the method calls the same method on each view
 * and then reports completion through afterApply. The command's strategy decides whether it stays
 * queued for replay. The total, progress and voice-list commands keep only their latest instance,
 * while both error commands are replayed once and then dropped.
 */
package app.views;

import java.util.Iterator;
import java.util.List;

import model.inmate.Inmate;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BalanceViewState extends MvpViewState<VoiceView> implements VoiceView {
    @Override
    public void showAmount(double total) {
        // The command is queued before the view check, so a total set while no screen is attached
        // is still kept and shown once a screen attaches.
        BalanceViewState.ShowTotalBalanceCommand command = new BalanceViewState.ShowTotalBalanceCommand(total);
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped as well as the calls to views, so a
        // one-execution command queued above stays pending until a view receives it.
        if (this.hasNotView()) {
            return;
        }
        // Views attached right now get the call directly here; the queued command only matters for
        // views that attach afterwards.
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.showAmount(total);
        }
        // afterApply must follow delivery to every view: it is where a one-execution command is
        // removed from the queue, so calling it earlier would drop a message that no view had
        // shown.
        this.viewCommands.afterApply(command);

    }

    @Override
    public void showIdle() {
        // Showing and hiding use two different command classes, so neither replaces the other in
        // the queue; replay keeps call order. For example, showIdle, hideIdle, showIdle leaves the
        // queue as hide then show, so a newly attached view ends in the shown state.
        BalanceViewState.ShowProgressCommand command = new BalanceViewState.ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.showIdle();
        }
        this.viewCommands.afterApply(command);

    }

    @Override
    public void hideIdle() {
        BalanceViewState.HideProgressCommand command = new BalanceViewState.HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.hideIdle();
        }
        this.viewCommands.afterApply(command);

    }

    @Override
    public void showErrorMessage(String message) {
        // Unlike the total or the voice list, an error message is replayed only once, to the next
        // view that attaches while it is pending, and is then discarded.
        BalanceViewState.ShowErrorMessageCommand command = new BalanceViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.showErrorMessage(message);
        }
        this.viewCommands.afterApply(command);


    }

    @Override
    public void showVoices(List<Inmate> connections) {
        // The command keeps the same list reference the caller passed, so later changes the caller
        // makes to that list are what a replay shows.
        BalanceViewState.ShowConnectionsCommand command = new BalanceViewState.ShowConnectionsCommand(connections);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.showVoices(connections);
        }
        this.viewCommands.afterApply(command);


    }

    @Override
    public void showErrorCode(int messageCode) {
        BalanceViewState.ShowMessageCommand command = new BalanceViewState.ShowMessageCommand(messageCode);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.showErrorCode(messageCode);
        }
        this.viewCommands.afterApply(command);


    }

    @Override
    public void onPageSelected(int number) {
        // The page number is stored in the command's count field and replayed through
        // onPageSelected.
        BalanceViewState.OnNotificationCountChangedCommand command = new BalanceViewState.OnNotificationCountChangedCommand(number);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while(iterator.hasNext()) {
            VoiceView view = (VoiceView)iterator.next();
            view.onPageSelected(number);
        }
        this.viewCommands.afterApply(command);


    }


    public class OnNotificationCountChangedCommand extends ViewCommand<VoiceView> {
        public final int count;

        OnNotificationCountChangedCommand(int count) {
            // The first argument is the command's tag. AddToEndSingleStrategy removes earlier
            // queued commands by matching class, not this string, so only the newest number
            // survives.
            super("onNotificationCountChanged", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(VoiceView view) {
            view.onPageSelected(this.count);
        }
    }

    public class ShowMessageCommand extends ViewCommand<VoiceView> {
        public final int messageCode;

        ShowMessageCommand(int messageCode) {
            // OneExecutionStateStrategy keeps this command queued until afterApply reports it
            // delivered, then removes it, so a code is shown at most once per pending call.
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageCode = messageCode;
        }

        @Override
        public void apply(VoiceView view) {
            view.showErrorCode(this.messageCode);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<VoiceView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(VoiceView view) {
            view.showErrorMessage(this.message);
        }
    }

    public class ShowConnectionsCommand extends ViewCommand<VoiceView> {
        public final List<Inmate> connections;

        ShowConnectionsCommand(List<Inmate> connections) {
            super("showConnections", AddToEndSingleStrategy.class);
            this.connections = connections;
        }

        @Override
        public void apply(VoiceView view) {
            view.showVoices(this.connections);
        }
    }

    public class HideProgressCommand extends ViewCommand<VoiceView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VoiceView view) {
            view.hideIdle();
        }
    }

    public class ShowProgressCommand extends ViewCommand<VoiceView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VoiceView view) {
            view.showIdle();
        }
    }

    public class ShowTotalBalanceCommand extends ViewCommand<VoiceView> {
        public final double balance;

        ShowTotalBalanceCommand(double balance) {
            super("showTotalBalance", AddToEndSingleStrategy.class);
            this.balance = balance;
        }

        @Override
        public void apply(VoiceView view) {
            view.showAmount(this.balance);
        }
    }
}
