/*
 * Records and forwards every ScreenView call a presenter makes. Each interface method builds a
 * ViewCommand that holds its arguments and queues it through viewCommands.beforeApply. It then
 * forwards the call to every attached view and lets afterApply settle the queue; when no view is
 * attached it returns right after queuing. When a view attaches, the queued commands are replayed
 * through their apply methods, so a recreated screen gets its state back. Most commands use
 * AddToEndSingleStrategy, which keeps only the latest command of a kind, while
 * showErrorMessage(String) and showMessageResource use OneExecutionStateStrategy, which drops a
 * command once it is delivered.
 */
package app.mvp.viewstate;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CameraViewState extends MvpViewState<ScreenView> implements ScreenView {
    /**
     * Holds the flag so that a replay calls setActionEnabled with the value last passed. Being
     * AddToEndSingle, a newer command of this class replaces the older one, so after true then
     * false an attaching view receives only false.
     */
    public class UpdateRecognitionModeCommand extends ViewCommand<ScreenView> {
        public final boolean enabled;

        UpdateRecognitionModeCommand(boolean enabled) {
            super("updateRecognitionMode", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.setActionEnabled(enabled);
        }
    }

    /**
     * Carries no data and replays hideEmpty. Having its own class, it is not replaced by
     * TakePhotoCommand, and the two stay in the queue side by side.
     */
    public class UpdateFlashModeCommand extends ViewCommand<ScreenView> {
        UpdateFlashModeCommand() {
            super("updateFlashMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.hideEmpty();
        }
    }

    /**
     * Replays showIcon with the stored mode, so a recreated view shows the icon value from the
     * latest showIcon call.
     */
    public class SetFlashIconCommand extends ViewCommand<ScreenView> {
        public final int mode;

        SetFlashIconCommand(int mode) {
            super("setFlashIcon", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showIcon(mode);
        }
    }

    /**
     * Replays showErrorMessage with the stored text. Under OneExecutionStateStrategy it is removed
     * once it reaches a view, so a recreated screen does not show the same error again.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ScreenView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showErrorMessage(text);
        }
    }

    /**
     * Replays showMessage with the stored id. Under AddToEndSingleStrategy it stays queued after
     * delivery, so every view that attaches later shows that message again until a newer
     * showMessage call replaces it.
     */
    public class ShowErrorMessageResourceCommand extends ViewCommand<ScreenView> {
        public final int resourceId;

        ShowErrorMessageResourceCommand(int resourceId) {
            super("showErrorMessage", AddToEndSingleStrategy.class);
            this.resourceId = resourceId;
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showMessage(resourceId);
        }
    }

    /**
     * Replays showMessageResource once and is then removed from the queue, unlike
     * ShowErrorMessageResourceCommand.
     */
    public class ShowMessageResourceCommand extends ViewCommand<ScreenView> {
        public final int resourceId;

        ShowMessageResourceCommand(int resourceId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.resourceId = resourceId;
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showMessageResource(resourceId);
        }
    }

    /**
     * Each argument-free command from here on replays one ScreenView call and, being
     * AddToEndSingle, keeps at most one instance of its class in the queue.
     */
    public class StartErrorCheckingCommand extends ViewCommand<ScreenView> {
        StartErrorCheckingCommand() {
            super("startErrorChecking", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.hideRetry();
        }
    }

    public class SwitchCameraCommand extends ViewCommand<ScreenView> {
        SwitchCameraCommand() {
            super("switchCamera", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showHint();
        }
    }

    /**
     * Replays showEmpty and keeps its place relative to UpdateFlashModeCommand. Example:
     * showEmpty, hideEmpty, showEmpty leaves the queue as UpdateFlashModeCommand then
     * TakePhotoCommand, because the second showEmpty removes the first, so a replay ends with
     * showEmpty.
     */
    public class TakePhotoCommand extends ViewCommand<ScreenView> {
        TakePhotoCommand() {
            super("takePhoto", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showEmpty();
        }
    }

    public class HideErrorMessageCommand extends ViewCommand<ScreenView> {
        HideErrorMessageCommand() {
            super("hideErrorMessage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showRetry();
        }
    }

    public class ShowTimeErrorDialogCommand extends ViewCommand<ScreenView> {
        ShowTimeErrorDialogCommand() {
            super("showTimeErrorDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.hideDialog();
        }
    }

    public class CheckStoragePermissionCommand extends ViewCommand<ScreenView> {
        CheckStoragePermissionCommand() {
            super("checkStoragePermission", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showError();
        }
    }

    public class StartCameraCommand extends ViewCommand<ScreenView> {
        StartCameraCommand() {
            super("startCamera", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showEnd();
        }
    }

    public class ShowImagePickerCommand extends ViewCommand<ScreenView> {
        ShowImagePickerCommand() {
            super("showImagePicker", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showDialog();
        }
    }

    public class ShowDeniedPermissionDialogCommand extends ViewCommand<ScreenView> {
        ShowDeniedPermissionDialogCommand() {
            super("showDeniedPermissionDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.showSpinner();
        }
    }

    public class OpenAppSettingsCommand extends ViewCommand<ScreenView> {
        OpenAppSettingsCommand() {
            super("openAppSettings", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView viewState) {
            viewState.hideEnd();
        }
    }

    /**
     * The command is queued before the check for views, so a call made while nothing is attached
     * is not lost. The early return then skips afterApply, which leaves this one-shot command in
     * the queue until the next attach delivers and removes it.
     */
    @Override
    public void showErrorMessage(String text) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(text);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        // Attached views get the call directly rather than through apply; the queued command is
        // only for views that attach later.
        for (ScreenView view : this.views) {
            view.showErrorMessage(text);
        }

        // afterApply removes a one-shot command now that every attached view has it. For
        // AddToEndSingle commands the strategy leaves the queue unchanged, so they stay for
        // replay.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        // Any earlier TakePhotoCommand is dropped and this one appended, so the queue holds at
        // most one showEmpty.
        TakePhotoCommand command = new TakePhotoCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideEmpty() {
        UpdateFlashModeCommand command = new UpdateFlashModeCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.hideEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        HideErrorMessageCommand command = new HideErrorMessageCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showRetry();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideRetry() {
        StartErrorCheckingCommand command = new StartErrorCheckingCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.hideRetry();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        ShowImagePickerCommand command = new ShowImagePickerCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showDialog();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        CheckStoragePermissionCommand command = new CheckStoragePermissionCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideDialog() {
        ShowTimeErrorDialogCommand command = new ShowTimeErrorDialogCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.hideDialog();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSpinner() {
        ShowDeniedPermissionDialogCommand command = new ShowDeniedPermissionDialogCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showSpinner();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideEnd() {
        OpenAppSettingsCommand command = new OpenAppSettingsCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.hideEnd();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEnd() {
        StartCameraCommand command = new StartCameraCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showEnd();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The flag travels inside the command, so a replay sends exactly the value given here.
     */
    @Override
    public void setActionEnabled(boolean enabled) {
        UpdateRecognitionModeCommand command = new UpdateRecognitionModeCommand(enabled);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.setActionEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: an id shown to the current views is removed from the queue and not repeated when a
     * view reattaches. With no view attached, it waits for the next one.
     */
    @Override
    public void showMessageResource(int resourceId) {
        ShowMessageResourceCommand command = new ShowMessageResourceCommand(resourceId);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showMessageResource(resourceId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Unlike showMessageResource, this queued id survives delivery and is reapplied on each
     * attach.
     */
    @Override
    public void showMessage(int resourceId) {
        ShowErrorMessageResourceCommand command = new ShowErrorMessageResourceCommand(resourceId);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showMessage(resourceId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Calling showIcon(1) then showIcon(2) leaves one SetFlashIconCommand with mode 2, so a view
     * attaching afterwards receives only showIcon(2).
     */
    @Override
    public void showIcon(int icon) {
        SetFlashIconCommand command = new SetFlashIconCommand(icon);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showIcon(icon);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Same queue-then-forward pattern; the argument-free command keeps showHint in the replayed
     * state.
     */
    @Override
    public void showHint() {
        SwitchCameraCommand command = new SwitchCameraCommand();
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (ScreenView view : this.views) {
            view.showHint();
        }

        this.viewCommands.afterApply(command);
    }
}
