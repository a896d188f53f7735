/*
 * Broadcasts each CombinedView call to the attached views and records it through Moxy, so views
 * that attach later can be brought up to date. Every method builds a command and passes it to
 * viewCommands.beforeApply. It returns early when no view is attached; otherwise it calls the
 * method on each view and then calls afterApply. The two image URIs and the next-button state use
 * AddToEndSingleStrategy and are replayed. Error and message resources use
 * OneExecutionStateStrategy and are delivered once. The permission checks, image picker, dialogs
 * and recognition hint use SkipStrategy and are never queued, so they reach only views attached at
 * call time.
 */
package app.mvp.viewstate;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class IdentityViewState extends MvpViewState<CombinedView> implements CombinedView {

    @Override
    public void showProfileImage(Uri uri) {
        // Profile and photo-ID images have separate command classes. The newest URI of each is
        // therefore kept independently, and both are replayed to a new view.
        ShowProfileImageCommand command = new ShowProfileImageCommand(uri);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showProfileImage(uri);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showPhotoIdImage(Uri uri) {
        ShowPhotoIdImageCommand command = new ShowPhotoIdImageCommand(uri);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showPhotoIdImage(uri);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void activateNextButton() {
        // Activate and block are distinct classes that both persist. For activate, block,
        // activate, the queue ends as block then activate, so a reattached view replays both and
        // the button ends enabled.
        ActivateNextButtonCommand command = new ActivateNextButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.activateNextButton();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void blockNextButton() {
        BlockNextButtonCommand command = new BlockNextButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.blockNextButton();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void updateIdRecognitionHint(boolean showHint) {
        // The hint uses SkipStrategy, so beforeApply stores nothing. If no view is attached at
        // this moment, the hint update is simply lost and a reattached view never sees it.
        UpdateIdRecognitionHintCommand command = new UpdateIdRecognitionHintCommand(showHint);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.updateIdRecognitionHint(showHint);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void checkStoragePermission() {
        // With SkipStrategy this check is not queued. Called while no view is attached, it has no
        // effect and is not repeated later.
        CheckStoragePermissionCommand command = new CheckStoragePermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.checkStoragePermission();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void checkCameraPermission(String requestedPermission) {
        // The requested permission string is handed to each view as is. Because the command is
        // skipped, a view that attaches later never receives it.
        CheckCameraPermissionCommand command = new CheckCameraPermissionCommand(requestedPermission);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.checkCameraPermission(requestedPermission);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showImagePicker() {
        // The image picker is also skipped, so it opens only on views attached at call time.
        ShowImagePickerCommand command = new ShowImagePickerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showImagePicker();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showDeniedPermissionDialog(int resId) {
        // The dialog's resource id is delivered only to views attached now; a dialog requested
        // while detached is not shown later.
        ShowDeniedPermissionDialogCommand command = new ShowDeniedPermissionDialogCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showDeniedPermissionDialog(resId);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showSourcePickerDialog() {
        ShowSourcePickerDialogCommand command = new ShowSourcePickerDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showSourcePickerDialog();
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showErrorMessage(String message) {
        // Unlike the dialogs above, errors use a one-execution command. The early return below
        // skips afterApply, so an error raised while detached waits in the queue and is shown once
        // to the next view.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);

    }

    @Override
    public void showMessage(int resId) {
        // Message resources behave like errors: they stay queued until delivered, then afterApply
        // removes them.
        ShowMessageCommand command = new ShowMessageCommand(resId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (CombinedView view : views) {
            view.showMessage(resId);
        }
        viewCommands.afterApply(command);

    }

    public class ShowProfileImageCommand extends ViewCommand<CombinedView> {
        public final Uri imageUri;

        ShowProfileImageCommand(Uri imageUri) {
            // Replacement is per class, so a second showProfileImage call drops the previous URI
            // from the queue but leaves any queued photo-ID image untouched.
            super("showProfileImage", AddToEndSingleStrategy.class);
            this.imageUri = imageUri;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showProfileImage(imageUri);
        }
    }

    public class ShowPhotoIdImageCommand extends ViewCommand<CombinedView> {
        public final Uri imageUri;

        ShowPhotoIdImageCommand(Uri imageUri) {
            super("showPhotoIdImage", AddToEndSingleStrategy.class);
            this.imageUri = imageUri;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showPhotoIdImage(imageUri);
        }
    }

    public class ActivateNextButtonCommand extends ViewCommand<CombinedView> {

        ActivateNextButtonCommand() {
            super("activateNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.activateNextButton();
        }
    }

    public class BlockNextButtonCommand extends ViewCommand<CombinedView> {

        BlockNextButtonCommand() {
            super("blockNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.blockNextButton();
        }
    }

    public class UpdateIdRecognitionHintCommand extends ViewCommand<CombinedView> {
        public final boolean hintVisible;

        UpdateIdRecognitionHintCommand(boolean hintVisible) {
            super("updateIdRecognitionHint", SkipStrategy.class);
            this.hintVisible = hintVisible;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.updateIdRecognitionHint(hintVisible);
        }
    }

    public class CheckStoragePermissionCommand extends ViewCommand<CombinedView> {

        CheckStoragePermissionCommand() {
            super("checkStoragePermission", SkipStrategy.class);
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.checkStoragePermission();
        }
    }

    public class CheckCameraPermissionCommand extends ViewCommand<CombinedView> {
        public final String message;

        CheckCameraPermissionCommand(String message) {
            super("checkCameraPermission", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.checkCameraPermission(message);
        }
    }

    public class ShowImagePickerCommand extends ViewCommand<CombinedView> {

        ShowImagePickerCommand() {
            super("showImagePicker", SkipStrategy.class);
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showImagePicker();
        }
    }

    public class ShowDeniedPermissionDialogCommand extends ViewCommand<CombinedView> {
        public final int messageResId;

        ShowDeniedPermissionDialogCommand(int messageResId) {
            super("showDeniedPermissionDialog", SkipStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showDeniedPermissionDialog(messageResId);
        }

    }


    public class ShowSourcePickerDialogCommand extends ViewCommand<CombinedView> {
        ShowSourcePickerDialogCommand() {
            super("showSourcePickerDialog", SkipStrategy.class);
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showSourcePickerDialog();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<CombinedView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // The error text is held in the command so it can be shown when the queued command is
            // replayed to a view that attaches later.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showErrorMessage(message);
        }

    }

    public class ShowMessageCommand extends ViewCommand<CombinedView> {
        public final int messageResId;

        ShowMessageCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(CombinedView mvpView) {
            mvpView.showMessage(messageResId);
        }

    }
}
