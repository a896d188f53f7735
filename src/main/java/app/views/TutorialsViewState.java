package app.views;

import java.util.List;

import messaging.view.TextListView;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Moxy view state for TextListView. Both commands are replayed to views attached later.
 */
public class TutorialsViewState extends MvpViewState<TextListView> implements TextListView {

    /**
     * Delivers hideSuggestions and carries no data, so replaying it just hides the suggestions
     * again.
     */
    public class HideSuggestionsCommand extends ViewCommand<TextListView> {

        HideSuggestionsCommand() {
            super("hideSuggestions", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TextListView mvpView) {
            mvpView.hideSuggestions();
        }
    }

    @Override
    public void hideSuggestions() {
        HideSuggestionsCommand command = new HideSuggestionsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TextListView view : this.views) {
            view.hideSuggestions();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSuggestionsCommand extends ViewCommand<TextListView> {

        public final List<String> tutorials;

        ShowSuggestionsCommand(List<String> tutorials) {
            super("showSuggestions", AddToEndSingleStrategy.class);
            this.tutorials = tutorials;
        }

        @Override
        public void apply(TextListView mvpView) {
            mvpView.showSuggestions(tutorials);
        }
    }

    @Override
    public void showSuggestions(List<String> tutorials) {
        ShowSuggestionsCommand command = new ShowSuggestionsCommand(tutorials);
        // Recorded first so the latest suggestions list is replayed once a view attaches.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (TextListView view : this.views) {
            view.showSuggestions(tutorials);
        }

        this.viewCommands.afterApply(command);
    }
}
