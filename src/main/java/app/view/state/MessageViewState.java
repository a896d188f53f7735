/*
 * Moxy view state for AddConnectionView that turns both message calls into commands and forwards
 * them to every attached view. Both commands use OneExecutionStateStrategy. A message raised while
 * no view is attached is shown once on the next attach and then removed, and a message already
 * shown is not repeated when a view reattaches.
 */
package app.view.state;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MessageViewState extends MvpViewState<AddConnectionView> implements AddConnectionView {
   @Override
   public void showErrorMessage(String str) {
      ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
      this.viewCommands.beforeApply(showErrorMessageCommand);
      // With no view attached the call is only queued, and afterApply is skipped, so the command
      // waits for an attach.
      if (!hasNotView()) {
         for (AddConnectionView addConnectionView : this.views) {
            addConnectionView.showErrorMessage(str);
         }
         this.viewCommands.afterApply(showErrorMessageCommand);
      }
   }

   @Override
   public void showMessage(int i) {
      ShowMessageCommand showMessageCommand = new ShowMessageCommand(i);
      this.viewCommands.beforeApply(showMessageCommand);
      if (!hasNotView()) {
         for (AddConnectionView addConnectionView : this.views) {
            addConnectionView.showMessage(i);
         }
         this.viewCommands.afterApply(showMessageCommand);
      }
   }

   public class ShowErrorMessageCommand extends ViewCommand<AddConnectionView> {
      public final String message;

      ShowErrorMessageCommand(String str) {
         super("showErrorMessage", OneExecutionStateStrategy.class);
         this.message = str;
      }

      @Override
      public void apply(AddConnectionView addConnectionView) {
         addConnectionView.showErrorMessage(this.message);
      }
   }

   /**
    * Keeps the int as given, so a replayed message uses the same id the presenter passed.
    */
   public class ShowMessageCommand extends ViewCommand<AddConnectionView> {
      public final int messageId;

      ShowMessageCommand(int i) {
         super("showMessage", OneExecutionStateStrategy.class);
         this.messageId = i;
      }

      @Override
      public void apply(AddConnectionView addConnectionView) {
         addConnectionView.showMessage(this.messageId);
      }
   }
}
