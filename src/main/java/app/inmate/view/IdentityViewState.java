/*
 * Records and forwards calls to the identity screen. Each call is wrapped in a command object that
 * Moxy stores or drops according to that command's strategy, so screen state can be replayed to a
 * view attached later. Every method follows the same order. It builds the command and passes it to
 * beforeApply, returns if no view is attached, calls the same method on each attached view, and
 * then passes the command to afterApply. Each nested command class holds the call's argument and a
 * strategy, and replays the call through apply() when Moxy restores state.
 */
package app.inmate.view;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The views set and the viewCommands queue are inherited from MvpViewState; the methods here only
 * read them, while Moxy attaches and detaches views.
 */
public class IdentityViewState extends MvpViewState<IdentityView> implements IdentityView {
    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        // beforeApply runs before the view check, so the command is queued (or dropped, for
        // SkipStrategy) even when no screen exists yet.
        viewCommands.beforeApply(showErrorMessageCommand);

        // With no view attached the method returns before afterApply. A OneExecutionStateStrategy
        // command such as this one therefore stays queued and is shown once when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same call with the same message; an empty set simply skips
        // the loop.
        for (IdentityView view : views) {
            view.showErrorMessage(message);
        }

        // afterApply lets the strategy clean up after delivery; for this one-shot command it
        // removes the entry so a reattached view does not show the error again.
        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showApproveDialog() {
        ShowApproveDialogCommand showApproveDialogCommand = new ShowApproveDialogCommand();
        viewCommands.beforeApply(showApproveDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showApproveDialog();
        }

        viewCommands.afterApply(showApproveDialogCommand);
    }

    @Override
    public void showDeniedPermissionDialog(int position) {
        // The int is passed through untouched and kept in the command's value field; nothing here
        // checks its range.
        ShowDeniedPermissionDialogCommand showDeniedPermissionDialogCommand = new ShowDeniedPermissionDialogCommand(position);
        viewCommands.beforeApply(showDeniedPermissionDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showDeniedPermissionDialog(position);
        }

        viewCommands.afterApply(showDeniedPermissionDialogCommand);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showProfileImage(Uri filePath) {
        // The Uri is kept in the command, so a view attached later is given the same image rather
        // than none.
        ShowProfileImageCommand showProfileImageCommand = new ShowProfileImageCommand(filePath);
        viewCommands.beforeApply(showProfileImageCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showProfileImage(filePath);
        }

        viewCommands.afterApply(showProfileImageCommand);
    }

    @Override
    public void activateNextButton() {
        ActivateNextButtonCommand activateNextButtonCommand = new ActivateNextButtonCommand();
        // Stored with AddToEndSingleStrategy, so after reattaching the view receives this call
        // again instead of losing the enabled state.
        viewCommands.beforeApply(activateNextButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.activateNextButton();
        }

        viewCommands.afterApply(activateNextButtonCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Example: showProgress() with no view queues the command; when a view attaches it is
        // replayed and the spinner appears.
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        // showProgress and hideProgress are separate command classes, so both can be in the queue
        // and are replayed in the order they were issued.
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showSourcePickerDialog() {
        ShowSourcePickerDialogCommand showSourcePickerDialogCommand = new ShowSourcePickerDialogCommand();
        viewCommands.beforeApply(showSourcePickerDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showSourcePickerDialog();
        }

        viewCommands.afterApply(showSourcePickerDialogCommand);
    }

    @Override
    public void updateIdRecognitionHint(boolean showHint) {
        // The boolean is forwarded unchanged; as a SkipStrategy command it is not queued, so the
        // hint only changes on views attached at the time of the call.
        UpdateIdRecognitionHintCommand updateIdRecognitionHintCommand = new UpdateIdRecognitionHintCommand(showHint);
        viewCommands.beforeApply(updateIdRecognitionHintCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.updateIdRecognitionHint(showHint);
        }

        viewCommands.afterApply(updateIdRecognitionHintCommand);
    }

    @Override
    public void showImagePicker() {
        ShowImagePickerCommand showImagePickerCommand = new ShowImagePickerCommand();
        viewCommands.beforeApply(showImagePickerCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showImagePicker();
        }

        viewCommands.afterApply(showImagePickerCommand);
    }

    @Override
    public void checkStoragePermission() {
        CheckStoragePermissionCommand checkStoragePermissionCommand = new CheckStoragePermissionCommand();
        viewCommands.beforeApply(checkStoragePermissionCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.checkStoragePermission();
        }

        viewCommands.afterApply(checkStoragePermissionCommand);
    }

    @Override
    public void checkCameraPermission(String error) {
        // The error string travels to the view as a plain argument and is stored in the command's
        // text field.
        CheckCameraPermissionCommand checkCameraPermissionCommand = new CheckCameraPermissionCommand(error);
        viewCommands.beforeApply(checkCameraPermissionCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.checkCameraPermission(error);
        }

        viewCommands.afterApply(checkCameraPermissionCommand);
    }

    @Override
    public void blockNextButton() {
        BlockNextButtonCommand blockNextButtonCommand = new BlockNextButtonCommand();
        viewCommands.beforeApply(blockNextButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.blockNextButton();
        }

        viewCommands.afterApply(blockNextButtonCommand);
    }

    @Override
    public void showPhotoIdImage(Uri filePath) {
        ShowPhotoIdImageCommand showPhotoIdImageCommand = new ShowPhotoIdImageCommand(filePath);
        viewCommands.beforeApply(showPhotoIdImageCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showPhotoIdImage(filePath);
        }

        // Passes the command back to its strategy after the loop, which is the last step before
        // the method returns.
        viewCommands.afterApply(showPhotoIdImageCommand);

    }

    @Override
    public void showMessageResId(int messageResId) {
        // The resource id is forwarded as an int without lookup; the view is responsible for
        // resolving it.
        ShowMessageResIdCommand showMessageResIdCommand = new ShowMessageResIdCommand(messageResId);
        viewCommands.beforeApply(showMessageResIdCommand);

        if (hasNotView()) {
            return;
        }

        for (IdentityView view : views) {
            view.showMessageResId(messageResId);
        }

        viewCommands.afterApply(showMessageResIdCommand);
    }

    /**
     * SkipStrategy commands are never kept in the queue. If no view is attached the permission
     * check is lost, so the caller must issue it again once a view exists.
     */
    public class CheckCameraPermissionCommand extends ViewCommand<IdentityView> {
        public final String text;

        CheckCameraPermissionCommand(String text) {
            // The string is the command's tag; strategies that look at tags use it to identify
            // this command.
            super("checkCameraPermission", SkipStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.checkCameraPermission(text);
        }
    }

    /**
     * A skipped command, so the source picker opens only on views present when it is requested.
     */
    public class ShowSourcePickerDialogCommand extends ViewCommand<IdentityView> {
        ShowSourcePickerDialogCommand() {
            super("showSourcePickerDialog", SkipStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showSourcePickerDialog();
        }
    }

    public class ShowDeniedPermissionDialogCommand extends ViewCommand<IdentityView> {
        public final int value;

        /**
         * value carries the int given to showDeniedPermissionDialog and is read again only inside
         * apply().
         */
        ShowDeniedPermissionDialogCommand(int value) {
            super("showDeniedPermissionDialog", SkipStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showDeniedPermissionDialog(value);
        }
    }

    /**
     * Like the camera check, this storage check is not saved for replay.
     */
    public class CheckStoragePermissionCommand extends ViewCommand<IdentityView> {
        CheckStoragePermissionCommand() {
            super("checkStoragePermission", SkipStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.checkStoragePermission();
        }
    }

    /**
     * Not queued, so the picker is never reopened automatically when a view reattaches.
     */
    public class ShowImagePickerCommand extends ViewCommand<IdentityView> {
        ShowImagePickerCommand() {
            super("showImagePicker", SkipStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showImagePicker();
        }
    }

    /**
     * AddToEndSingleStrategy keeps only the newest command of this kind at the end of the queue.
     * For example, two calls with uri A then B leave just B to replay.
     */
    public class ShowProfileImageCommand extends ViewCommand<IdentityView> {
        public final Uri uri;

        ShowProfileImageCommand(Uri uri) {
            super("showProfileImage", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showProfileImage(uri);
        }
    }

    /**
     * Works the same way as ShowProfileImageCommand but for the photo ID image, with its own
     * command class and tag.
     */
    public class ShowPhotoIdImageCommand extends ViewCommand<IdentityView> {
        public final Uri uri;

        ShowPhotoIdImageCommand(Uri uri) {
            super("showPhotoIdImage", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showPhotoIdImage(uri);
        }
    }

    /**
     * Kept for replay; because BlockNextButtonCommand is a different class, both states may be
     * queued and their order decides the final button state.
     */
    public class ActivateNextButtonCommand extends ViewCommand<IdentityView> {
        ActivateNextButtonCommand() {
            super("activateNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.activateNextButton();
        }
    }

    public class BlockNextButtonCommand extends ViewCommand<IdentityView> {
        BlockNextButtonCommand() {
            super("blockNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.blockNextButton();
        }
    }

    /**
     * OneExecutionStateStrategy delivers the text once and then drops it, so a toast-style message
     * does not repeat on reattach.
     */
    public class ShowMessageCommand extends ViewCommand<IdentityView> {
        public final String text;

        ShowMessageCommand(String text) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showMessage(text);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<IdentityView> {
        /**
         * The message text is stored so it can be delivered after a view attaches, but only once.
         */
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showErrorMessage(text);
        }
    }

    public class ShowMessageResIdCommand extends ViewCommand<IdentityView> {
        public final int resId;

        ShowMessageResIdCommand(int resId) {
            // Registers under the tag showMessage, the same tag as ShowMessageCommand, while
            // applying showMessageResId with the stored int.
            super("showMessage", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showMessageResId(resId);
        }
    }

    /**
     * Replayed on reattach so a view created during a long operation still shows progress.
     */
    public class ShowProgressCommand extends ViewCommand<IdentityView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<IdentityView> {
        HideProgressCommand() {
            // Uses the same strategy as ShowProgressCommand, so a later hide is also replayed and
            // leaves the progress hidden.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * A one-time command, so the approval dialog is not shown again after rotation once it has
     * been delivered.
     */
    public class ShowApproveDialogCommand extends ViewCommand<IdentityView> {
        ShowApproveDialogCommand() {
            super("showApproveDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IdentityView mvpView) {
            mvpView.showApproveDialog();
        }
    }

    public class UpdateIdRecognitionHintCommand extends ViewCommand<IdentityView> {
        public final boolean enabled;

        /**
         * enabled holds the showHint argument; because the strategy is SkipStrategy it is only
         * applied at the moment of the call.
         */
        UpdateIdRecognitionHintCommand(boolean enabled) {
            super("updateIdRecognitionHint", SkipStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(IdentityView mvpView) {
            // apply() is the replay path and calls the view directly without going through
            // beforeApply or afterApply.
            mvpView.updateIdRecognitionHint(enabled);
        }
    }
}
