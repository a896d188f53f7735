/*
 * Queues and forwards the display of an inmate list: the call is wrapped in a command and recorded
 * in the Moxy command queue before it is passed to each attached view. Because the command uses
 * AddToEndSingleStrategy, the queue holds only the latest list, and a view that attaches later is
 * given that list again.
 */
package app.inmate.view;

import app.inmate5.Inmate;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class InmateListViewState extends MvpViewState<InmateListView> implements InmateListView {

    public class DisplayMivatiaCommand extends ViewCommand<InmateListView> {

        public final List<Inmate> mivatia;

        DisplayMivatiaCommand(List<Inmate> mivatia) {
            super("displayMivatia", AddToEndSingleStrategy.class);
            this.mivatia = mivatia;
        }

        @Override
        public void apply(InmateListView mvpView) {
            mvpView.displayMivatia(mivatia);
        }
    }

    @Override
    public void displayMivatia(List<Inmate> mivatia) {
        DisplayMivatiaCommand command;
        command = new DisplayMivatiaCommand(mivatia);
        // Recording happens before the view check, so a list sent while no view is attached still
        // reaches the next view to attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InmateListView view : views) {
            view.displayMivatia(mivatia);
        }

        // Called only after the views were updated; an early return above skips this step.
        viewCommands.afterApply(command);
    }
}
