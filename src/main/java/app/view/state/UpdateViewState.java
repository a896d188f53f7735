/*
 * Moxy view state for SplashView that wraps each SplashView call in a command and forwards it to
 * every attached view. The update dialog and social media commands use OneExecutionStateStrategy,
 * so they are queued while no view is present and delivered once. The server error uses
 * SkipStrategy, so it is never queued: it reaches only views attached at the moment of the call
 * and is lost otherwise.
 */
package app.view.state;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class UpdateViewState extends MvpViewState<SplashView> implements SplashView {
   @Override
   public void showUpdateVersionDialog() {
      ShowUpdateVersionDialogCommand showUpdateVersionDialogCommand = new ShowUpdateVersionDialogCommand();
      this.viewCommands.beforeApply(showUpdateVersionDialogCommand);
      if (!hasNotView()) {
         for (SplashView splashView : this.views) {
            splashView.showUpdateVersionDialog();
         }
         this.viewCommands.afterApply(showUpdateVersionDialogCommand);
      }
   }

   /**
    * With no view attached this call has no lasting effect, because SkipStrategy leaves nothing in
    * the queue to replay.
    */
   @Override
   public void showServerError() {
      ShowServerErrorCommand showServerErrorCommand = new ShowServerErrorCommand();
      this.viewCommands.beforeApply(showServerErrorCommand);
      if (!hasNotView()) {
         for (SplashView splashView : this.views) {
            splashView.showServerError();
         }
         this.viewCommands.afterApply(showServerErrorCommand);
      }
   }

   /**
    * Opening social media is delivered once, so a view that reattaches does not open it again.
    */
   @Override
   public void openSocialMedia() {
      OpenSocialMediaCommand openSocialMediaCommand = new OpenSocialMediaCommand();
      this.viewCommands.beforeApply(openSocialMediaCommand);
      if (!hasNotView()) {
         for (SplashView splashView : this.views) {
            splashView.openSocialMedia();
         }
         this.viewCommands.afterApply(openSocialMediaCommand);
      }
   }

   public class ShowUpdateVersionDialogCommand extends ViewCommand<SplashView> {
      ShowUpdateVersionDialogCommand() {
         super("showUpdateVersionDialog", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(SplashView splashView) {
         splashView.showUpdateVersionDialog();
      }
   }

   public class OpenSocialMediaCommand extends ViewCommand<SplashView> {
      OpenSocialMediaCommand() {
         super("openSocialMedia", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(SplashView splashView) {
         splashView.openSocialMedia();
      }
   }

   public class ShowServerErrorCommand extends ViewCommand<SplashView> {
      ShowServerErrorCommand() {
         super("showServerError", SkipStrategy.class);
      }

      @Override
      public void apply(SplashView splashView) {
         splashView.showServerError();
      }
   }
}
