/*
 * Sends each IconMessageView call to every attached view and records it as a Moxy command, so the
 * call can be replayed when a view attaches later. Each public method builds a command and hands
 * it to viewCommands.beforeApply, which queues it according to the command's strategy. If any view
 * is attached, the method then calls the same method on each view and finishes with afterApply.
 * AddToEndSingleStrategy commands keep only the newest instance of their class, placed at the end
 * of the queue. OneExecutionStateStrategy commands are dropped once they have run. The nested
 * command classes only hold the call's argument and call the matching view method in apply.
 */
package app.mvp.viewstate;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CameraViewState2 extends MvpViewState<IconMessageView> implements IconMessageView {

    @Override
    public void showEmpty() {
         // beforeApply runs before the view check, so the call is queued even when no view is
         // attached; on replay this command calls showEmpty.
         CameraViewState2.TakePhotoCommand command =  new TakePhotoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.showEmpty();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmpty() {
         // hideEmpty is recorded with its own command class, separate from showEmpty's, so both
         // stay queued. For the calls showEmpty, hideEmpty, showEmpty, the queue ends as hideEmpty
         // then showEmpty. A new view replays them in that order and ends with the empty state
         // shown.
         CameraViewState2.UpdateFlashModeCommand command =  new UpdateFlashModeCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.hideEmpty();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        CameraViewState2.ShowErrorMessageCommand command =  new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        // With no view attached, the early return skips afterApply. This one-execution command
        // therefore stays queued and is delivered once to the next view that attaches, rather than
        // being lost.
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading2(boolean visible) {
         // Loading visibility uses a one-execution command, so it is not kept as lasting state.
         // Once it has reached a view, a later re-attach does not restore it.
         CameraViewState2.UpdateHintCommand command =  new UpdateHintCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.setLoading2(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showIcon(int resId) {
         // Only the latest icon id is kept: showIcon(a) followed by showIcon(b) leaves a single
         // queued command holding b.
         CameraViewState2.SetFlashIconCommand command =  new SetFlashIconCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.showIcon(resId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEnd() {
        CameraViewState2.StartCameraCommand command =  new StartCameraCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.showEnd();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(int resId) {
        CameraViewState2.ShowMessageCommand command =  new ShowMessageCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (IconMessageView view : views) {
            view.showMessage(resId);
        }
        viewCommands.afterApply(command);
    }

    public class TakePhotoCommand extends ViewCommand<IconMessageView> {

        TakePhotoCommand() {
            super("takePhoto", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<IconMessageView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<IconMessageView> {
        public final int messageResId;

        ShowMessageCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.showMessage(messageResId);
        }
    }

    public class UpdateHintCommand extends ViewCommand<IconMessageView> {
        public final boolean hintVisible;

        UpdateHintCommand(boolean hintVisible) {
            super("updateHint", OneExecutionStateStrategy.class);
            this.hintVisible = hintVisible;
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.setLoading2(hintVisible);
        }
    }

    public class SetFlashIconCommand extends ViewCommand<IconMessageView> {
        public final int iconResId;

        SetFlashIconCommand(int iconResId) {
            super("setFlashIcon", AddToEndSingleStrategy.class);
            this.iconResId = iconResId;
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.showIcon(iconResId);
        }
    }


    public class StartCameraCommand extends ViewCommand<IconMessageView> {
        StartCameraCommand() {
            super("startCamera", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.showEnd();
        }
    }

    public class UpdateFlashModeCommand extends ViewCommand<IconMessageView> {

        UpdateFlashModeCommand() {
            super("updateFlashMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IconMessageView mvpView) {
            mvpView.hideEmpty();
        }
    }
}
