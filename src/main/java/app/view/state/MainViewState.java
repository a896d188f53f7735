/*
 * Moxy view state for MainView: each MainView call is wrapped in a ViewCommand, passed through the
 * command queue's strategy, then forwarded to every attached view. beforeApply lets the command's
 * strategy place it in the queue before any view is called. afterApply runs only when a view was
 * present, so a command issued with no view attached stays queued and is replayed through its
 * apply method when a view attaches. OneExecutionStateStrategy commands are removed after one
 * delivery. AddToEndSingleStrategy commands stay queued and replace an earlier command of the same
 * kind.
 */
package app.view.state;

import com.tallafen.visitor.ui.activity.MainTab;

import app.deeplink.DeepLink;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainViewState extends MvpViewState<MainView> implements MainView {
   /**
    * The dialog command uses AddToEndSingleStrategy, so it stays queued after being shown and a
    * view that reattaches, for example after recreation, is shown the dialog again.
    */
   @Override
   public void showDisapprovedDialog() {
      ShowDisapprovedDialogCommand showDisapprovedDialogCommand = new ShowDisapprovedDialogCommand();
      this.viewCommands.beforeApply(showDisapprovedDialogCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.showDisapprovedDialog();
         }
         this.viewCommands.afterApply(showDisapprovedDialogCommand);
      }
   }

   /**
    * One-shot: a click issued while no view is attached is performed once on the next attach, then
    * dropped from the queue.
    */
   @Override
   public void performConversationsTabClick() {
      PerformConversationsTabClickCommand performConversationsTabClickCommand = new PerformConversationsTabClickCommand();
      this.viewCommands.beforeApply(performConversationsTabClickCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.performConversationsTabClick();
         }
         this.viewCommands.afterApply(performConversationsTabClickCommand);
      }
   }

   /**
    * The link is delivered only once, so a view that reattaches after handling it does not receive
    * it again.
    */
   @Override
   public void sendDeepLinkToHandler(DeepLink deepLink) {
      SendDeepLinkCommand sendDeepLinkCommand = new SendDeepLinkCommand(deepLink);
      this.viewCommands.beforeApply(sendDeepLinkCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.sendDeepLinkToHandler(deepLink);
         }
         this.viewCommands.afterApply(sendDeepLinkCommand);
      }
   }

   /**
    * Only the latest badge text stays queued, so a reattached view is restored to the current text
    * instead of replaying every earlier update.
    */
   @Override
   public void updateMessagesBadge(String text) {
      UpdateMessagesBadgeCommand updateMessagesBadgeCommand = new UpdateMessagesBadgeCommand(text);
      this.viewCommands.beforeApply(updateMessagesBadgeCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.updateMessagesBadge(text);
         }
         this.viewCommands.afterApply(updateMessagesBadgeCommand);
      }
   }

   @Override
   public void highlightTab(MainTab mainTab) {
      HighlightTabCommand highlightTabCommand = new HighlightTabCommand(mainTab);
      this.viewCommands.beforeApply(highlightTabCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.highlightTab(mainTab);
         }
         this.viewCommands.afterApply(highlightTabCommand);
      }
   }

   /**
    * Like the disapproved dialog, this command is kept after delivery and shown again to a
    * reattaching view.
    */
   @Override
   public void showTermsConditionsDialog() {
      ShowTermsConditionsDialogCommand showTermsConditionsDialogCommand = new ShowTermsConditionsDialogCommand();
      this.viewCommands.beforeApply(showTermsConditionsDialogCommand);
      if (!hasNotView()) {
         for (MainView mainView : this.views) {
            mainView.showTermsConditionsDialog();
         }
         this.viewCommands.afterApply(showTermsConditionsDialogCommand);
      }
   }

   /**
    * Keeps the tab so a highlight issued with no view attached can be applied when one attaches.
    * The tag string matches the MainView method it replays.
    */
   public class HighlightTabCommand extends ViewCommand<MainView> {
      public final MainTab tab;

      HighlightTabCommand(MainTab mainTab) {
         super("highlightTab", OneExecutionStateStrategy.class);
         this.tab = mainTab;
      }

      @Override
      public void apply(MainView mainView) {
         mainView.highlightTab(this.tab);
      }
   }

   public class UpdateMessagesBadgeCommand extends ViewCommand<MainView> {
      public final String text;

      UpdateMessagesBadgeCommand(String text) {
         super("updateMessagesBadge", AddToEndSingleStrategy.class);
         this.text = text;
      }

      @Override
      public void apply(MainView mainView) {
         mainView.updateMessagesBadge(this.text);
      }
   }

   public class ShowTermsConditionsDialogCommand extends ViewCommand<MainView> {
      ShowTermsConditionsDialogCommand() {
         super("showTermsConditionsDialog", AddToEndSingleStrategy.class);
      }

      @Override
      public void apply(MainView mainView) {
         mainView.showTermsConditionsDialog();
      }
   }

   public class ShowDisapprovedDialogCommand extends ViewCommand<MainView> {
      ShowDisapprovedDialogCommand() {
         super("showDisapprovedDialog", AddToEndSingleStrategy.class);
      }

      @Override
      public void apply(MainView mainView) {
         mainView.showDisapprovedDialog();
      }
   }

   /**
    * Keeps the link itself, so a replay passes the same object the presenter sent.
    */
   public class SendDeepLinkCommand extends ViewCommand<MainView> {
      public final DeepLink link;

      SendDeepLinkCommand(DeepLink deepLink) {
         super("sendDeepLinkToHandler", OneExecutionStateStrategy.class);
         this.link = deepLink;
      }

      @Override
      public void apply(MainView mainView) {
         mainView.sendDeepLinkToHandler(this.link);
      }
   }

   public class PerformConversationsTabClickCommand extends ViewCommand<MainView> {
      PerformConversationsTabClickCommand() {
         super("performConversationsTabClick", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(MainView mainView) {
         mainView.performConversationsTabClick();
      }
   }
}
