/*
 * Records and forwards every ConversationMainView call, so that views which attach or reattach
 * later can be brought up to date. Every interface method follows one sequence. It builds an inner
 * command from its arguments, passes it to viewCommands.beforeApply, returns early if no view is
 * attached, calls the same method on each attached view, and finally calls afterApply. Three
 * strategies decide what is kept for later views. AddToEndSingleStrategy keeps only the newest
 * command of each class, OneExecutionStateStrategy replays a command once and then drops it, and
 * SkipStrategy never stores anything, so those calls reach only views attached at that moment.
 */
package app.views;

import face.camera.RecognizedNamesDialog;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import recognition.NameRecognizer;

public class NameEntryViewState extends MvpViewState<ConversationMainView> implements ConversationMainView {
    @Override
    public void showWaiting() {
        // showWaiting is recorded as a ClearErrorsCommand, and that command class, not the method
        // name, decides which earlier queue entry it replaces.
        ClearErrorsCommand command = new ClearErrorsCommand();
        this.viewCommands.beforeApply(command);
        // Returning here also skips afterApply, so a one-execution command queued above stays
        // pending for the next view instead of being treated as delivered.
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showWaiting();
        }

        // afterApply comes last because OneExecutionStateStrategy removes its command there, and
        // removing it before the views were called would lose it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        NameEntryViewState.ShowDateCommand command = new NameEntryViewState.ShowDateCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showAlert() {
        // This command uses SkipStrategy, so beforeApply stores nothing. If no view is attached,
        // the call is lost entirely rather than replayed later.
        NameEntryViewState.HideRecognizedNamesDialogCommand command = new NameEntryViewState.HideRecognizedNamesDialogCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showAlert();
        }

        this.viewCommands.afterApply(command);

    }

    @Override
    public void showContent() {
        // showContent and hideContent map to two different command classes, so one does not remove
        // the other from the queue. Replay follows call order: for example, hide, show, hide
        // leaves show then hide queued, and a new view ends hidden.
        NameEntryViewState.ShowProgressCommand command = new NameEntryViewState.ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showContent();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideContent() {
        NameEntryViewState.HideProgressCommand command = new NameEntryViewState.HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.hideContent();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String code) {
        // Only the latest subtitle is kept for replay, because each new command of this class
        // removes the previous one.
        NameEntryViewState.ShowStateAbbreviationCommand command = new NameEntryViewState.ShowStateAbbreviationCommand(code);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showSubtitle(code);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        NameEntryViewState.ShowErrorMessageCommand command = new NameEntryViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showWarning2(String s) {
        // Only the newest string from showWarning2 stays queued, and it is replayed through
        // showWarning2 to any view that attaches later.
        NameEntryViewState.ShowLastNameCommand command = new NameEntryViewState.ShowLastNameCommand(s);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showWarning2(s);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideWarning() {
        // This command carries no arguments and is kept with AddToEndSingleStrategy, so repeated
        // hideWarning calls leave exactly one entry, which is replayed to later views.
        NameEntryViewState.SetNamesFocusHandlerCommand command = new NameEntryViewState.SetNamesFocusHandlerCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.hideWarning();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCounter(int i1, int i2, int i3) {
        // The three integers are stored positionally into the command's year, month and day
        // fields, in that order, with no range check. The command uses SkipStrategy, so it is not
        // queued for later views.
        NameEntryViewState.ShowDatePickDialogCommand command = new NameEntryViewState.ShowDatePickDialogCommand(i1, i2, i3);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showCounter(i1, i2, i3);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int code) {
        // Codes go through ShowMessageCodeCommand, a one-execution command, so a code raised with
        // no view attached is shown once by the next view and then dropped.
        NameEntryViewState.ShowMessageCodeCommand command = new NameEntryViewState.ShowMessageCodeCommand(code);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showErrorCode(code);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showNameSelection(NameRecognizer.NameMatches names, String[] raw, RecognizedNamesDialog.NameSelectedListener callback) {
        // This command uses SkipStrategy, so the matches, the raw strings and the listener are
        // handed only to views attached now. The command is never queued, so it holds none of them
        // after this call returns. This class only passes the listener on and never invokes it.
        NameEntryViewState.ShowRecognizedNamesDialogCommand command = new NameEntryViewState.ShowRecognizedNamesDialogCommand(names, raw, callback);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showNameSelection(names, raw, callback);
        }

        this.viewCommands.afterApply(command);
    }
    @Override
    public void showPair(String field, String errorText) {
        // Field errors use SkipStrategy and are not replayed, so a view attached after this call
        // will not see the error.
        NameEntryViewState.ShowFieldErrorCommand command = new NameEntryViewState.ShowFieldErrorCommand(field, errorText);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showPair(field, errorText);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showList(List<String> states) {
        // The list reference is passed straight through and, because of SkipStrategy, is never
        // queued.
        NameEntryViewState.ShowPickStateDialogCommand command = new NameEntryViewState.ShowPickStateDialogCommand(states);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showList(states);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showInfo(String text) {
        // Only the latest text is kept, and it is replayed through showInfo.
        NameEntryViewState.ScrollToErrorCommand command = new NameEntryViewState.ScrollToErrorCommand(text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showInfo(text);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String s) {
        // Warnings use a one-execution command, so a queued warning reaches exactly one later view
        // and is then removed.
        NameEntryViewState.ShowMessageCommand command = new NameEntryViewState.ShowMessageCommand(s);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showWarning(s);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showHint(String text) {
        // Only the latest hint text is queued, and it is replayed through showHint.
        NameEntryViewState.ShowFirstNameCommand command = new NameEntryViewState.ShowFirstNameCommand(text);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ConversationMainView view = (ConversationMainView)iterator.next();
            view.showHint(text);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowMessageCodeCommand extends ViewCommand<ConversationMainView> {
        public final int messageCode;

        ShowMessageCodeCommand(int messageCode) {
            // This tag is the same as ShowMessageCommand's, but the strategies here act on each
            // command alone or match by class, so the shared tag does not merge the two; both can
            // be pending at once.
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageCode = messageCode;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showErrorCode(this.messageCode);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ConversationMainView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showErrorMessage(this.message);
        }
    }

    /**
     * Carries the showWarning text. It is replayed once to the next view if no view was attached
     * when it was queued, and afterApply then removes it.
     */
    public class ShowMessageCommand extends ViewCommand<ConversationMainView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showWarning(this.message);
        }
    }

    /**
     * Delivers its text through showInfo, and each new instance replaces the previous one in the
     * queue.
     */
    public class ScrollToErrorCommand extends ViewCommand<ConversationMainView> {
        public final String text;

        ScrollToErrorCommand(String text) {
            super("scrollToError", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showInfo(this.text);
        }
    }

    /**
     * Has no state; its only effect on replay is to call showWaiting on the view.
     */
    public class ClearErrorsCommand extends ViewCommand<ConversationMainView> {
        ClearErrorsCommand() {
            super("clearErrors", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showWaiting();
        }
    }

    /**
     * Has no state; replay calls hideWarning, and at most one instance is ever queued.
     */
    public class SetNamesFocusHandlerCommand extends ViewCommand<ConversationMainView> {
        SetNamesFocusHandlerCommand() {
            super("setNamesFocusHandler", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConversationMainView view) {
            view.hideWarning();
        }
    }

    /**
     * Holds the string from showWarning2, and only the newest instance is kept for replay.
     */
    public class ShowLastNameCommand extends ViewCommand<ConversationMainView> {
        public final String lastName;

        ShowLastNameCommand(String lastName) {
            super("showLastName", AddToEndSingleStrategy.class);
            this.lastName = lastName;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showWarning2(this.lastName);
        }
    }

    /**
     * Holds the text from showHint, and only the newest instance is kept for replay.
     */
    public class ShowFirstNameCommand extends ViewCommand<ConversationMainView> {
        public final String firstName;

        ShowFirstNameCommand(String firstName) {
            super("showFirstName", AddToEndSingleStrategy.class);
            this.firstName = firstName;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showHint(this.firstName);
        }
    }

    /**
     * The three fields are passed to showNameSelection in the same order as the constructor
     * parameters. Under SkipStrategy, an instance exists only for the duration of one
     * showNameSelection call.
     */
    public class ShowRecognizedNamesDialogCommand extends ViewCommand<ConversationMainView> {
        public final NameRecognizer.NameMatches candidates;
        public final String[] names;
        public final RecognizedNamesDialog.NameSelectedListener callback;

        ShowRecognizedNamesDialogCommand(NameRecognizer.NameMatches candidates, String[] names, RecognizedNamesDialog.NameSelectedListener callback) {
            super("showRecognizedNamesDialog", SkipStrategy.class);
            this.candidates = candidates;
            this.names = names;
            this.callback = callback;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showNameSelection(this.candidates, this.names, this.callback);
        }
    }

    /**
     * Replay would call showAlert, but SkipStrategy means it is never queued, so only views
     * attached when showAlert ran are affected.
     */
    public class HideRecognizedNamesDialogCommand extends ViewCommand<ConversationMainView> {
        HideRecognizedNamesDialogCommand() {
            super("hideRecognizedNamesDialog", SkipStrategy.class);
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showAlert();
        }
    }

    /**
     * Holds the showSubtitle text; a new instance replaces any queued one.
     */
    public class ShowStateAbbreviationCommand extends ViewCommand<ConversationMainView> {
        public final String stateAbbreviation;

        ShowStateAbbreviationCommand(String stateAbbreviation) {
            super("showStateAbbreviation", AddToEndSingleStrategy.class);
            this.stateAbbreviation = stateAbbreviation;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showSubtitle(this.stateAbbreviation);
        }
    }

    /**
     * Stores the caller's list reference rather than a copy. SkipStrategy keeps it out of the
     * queue, so the reference is not retained after the call.
     */
    public class ShowPickStateDialogCommand extends ViewCommand<ConversationMainView> {
        public final List<String> states;

        ShowPickStateDialogCommand(List<String> states) {
            super("showPickStateDialog", SkipStrategy.class);
            this.states = states;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showList(this.states);
        }
    }

    /**
     * Fields map to showPair(field, errorText) in constructor order: fieldName first, then
     * errorMessage.
     */
    public class ShowFieldErrorCommand extends ViewCommand<ConversationMainView> {
        public final String fieldName;
        public final String errorMessage;

        ShowFieldErrorCommand(String fieldName, String errorMessage) {
            super("showFieldError", SkipStrategy.class);
            this.fieldName = fieldName;
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showPair(this.fieldName, this.errorMessage);
        }
    }

    /**
     * Paired with HideProgressCommand. Because the two classes differ, both can be queued, and the
     * one added last decides the final content state on replay.
     */
    public class ShowProgressCommand extends ViewCommand<ConversationMainView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showContent();
        }
    }

    public class HideProgressCommand extends ViewCommand<ConversationMainView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConversationMainView view) {
            view.hideContent();
        }
    }

    /**
     * Fields are filled in the order (year, month, day) and passed back to showCounter in the same
     * order on apply.
     */
    public class ShowDatePickDialogCommand extends ViewCommand<ConversationMainView> {
        public final int year;
        public final int month;
        public final int day;

        ShowDatePickDialogCommand(int year, int month, int day) {
            super("showDatePickDialog", SkipStrategy.class);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showCounter(this.year, this.month, this.day);
        }
    }

    /**
     * Holds the showTitle text; only the newest instance is kept and replayed through showTitle.
     */
    public class ShowDateCommand extends ViewCommand<ConversationMainView> {
        public final String date;

        ShowDateCommand(String date) {
            super("showDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(ConversationMainView view) {
            view.showTitle(this.date);
        }
    }
}
