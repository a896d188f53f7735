/*
 * Implements every intake screen call by wrapping its arguments in a command, letting the Moxy
 * queue in viewCommands record it, forwarding the call to each attached view, and then letting the
 * queue finish with the command. Each method follows the same order: beforeApply, then an early
 * return when no view is attached, then the loop over views, then afterApply. What a view sees
 * after it attaches depends on each command's strategy. AddToEndSingleStrategy keeps only the
 * newest command of that class, at the end of the queue. OneExecutionStateStrategy keeps a command
 * until it has run once. SkipStrategy records nothing, so a call made while no view is attached is
 * lost.
 */
package app.inmate.view;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class IntakeViewState extends MvpViewState<IntakeView> implements IntakeView {

    public class ShowErrorMessageCommand extends ViewCommand<IntakeView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            // OneExecutionStateStrategy queues this error in beforeApply and drops it in
            // afterApply, so an error raised while no view is attached is shown once when a view
            // attaches and is not replayed again.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command;
        command = new ShowErrorMessageCommand(message);
        // Must come before the view check so that the command is recorded even when no view
        // receives it now.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which is what leaves a one-shot command waiting in the
        // queue for the next view.
        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showErrorMessage(message);
        }

        // For a one-shot command this removes it from the queue, since every attached view has
        // just shown it.
        viewCommands.afterApply(command);
    }

    public class ShowApproveDialogCommand extends ViewCommand<IntakeView> {

        ShowApproveDialogCommand() {
            // The dialog is shown once: a view attached later gets it only if no view was attached
            // when it was requested.
            super("showApproveDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showApproveDialog();
        }
    }

    @Override
    public void showApproveDialog() {
        ShowApproveDialogCommand command = new ShowApproveDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showApproveDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDeniedPermissionDialogCommand extends ViewCommand<IntakeView> {

        /**
         * The code is passed through unchanged, so the view's implementation decides what each
         * value means.
         */
        public final int code;

        ShowDeniedPermissionDialogCommand(int code) {
            // SkipStrategy keeps no record, so this dialog is shown only if a view is attached at
            // the time of the call and is never replayed.
            super("showDeniedPermissionDialog", SkipStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showDeniedPermissionDialog(code);
        }
    }

    @Override
    public void showDeniedPermissionDialog(int code) {
        ShowDeniedPermissionDialogCommand command;
        command = new ShowDeniedPermissionDialogCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showDeniedPermissionDialog(code);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTextMessageCommand extends ViewCommand<IntakeView> {

        public final String message;

        ShowTextMessageCommand(String message) {
            // The tag "showMessage" is also used by ShowMessageResourceCommand. Both commands are
            // one-shot, so each message is delivered once.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showTextMessage(message);
        }
    }

    @Override
    public void showTextMessage(String message) {
        ShowTextMessageCommand command;
        command = new ShowTextMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showTextMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowProfileImageCommand extends ViewCommand<IntakeView> {

        public final Uri imageUri;

        ShowProfileImageCommand(Uri imageUri) {
            // Only the newest profile image is kept. A second call replaces the earlier command,
            // so a reattached view shows the last URI and not a sequence of images.
            super("showProfileImage", AddToEndSingleStrategy.class);
            this.imageUri = imageUri;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showProfileImage(imageUri);
        }
    }

    @Override
    public void showProfileImage(Uri imageUri) {
        ShowProfileImageCommand command;
        command = new ShowProfileImageCommand(imageUri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showProfileImage(imageUri);
        }

        viewCommands.afterApply(command);
    }

    public class ActivateNextButtonCommand extends ViewCommand<IntakeView> {

        ActivateNextButtonCommand() {
            // Activate and block are separate classes, so both can sit in the queue together. Each
            // call moves its own command to the end, so the one called last is replayed last and
            // decides the button's state.
            super("activateNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.activateNextButton();
        }
    }

    @Override
    public void activateNextButton() {
        ActivateNextButtonCommand command = new ActivateNextButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.activateNextButton();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<IntakeView> {

        ShowProgressCommand() {
            // Show and hide progress work like the button pair. For example, calling show, then
            // hide, then show leaves the queue as [hide, show], so a view that attaches afterwards
            // ends up with progress visible.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<IntakeView> {

        HideProgressCommand() {
            // Without the matching show command, a hide issued after a show would not undo it when
            // a view is rebuilt from the queue.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowSourcePickerDialogCommand extends ViewCommand<IntakeView> {

        ShowSourcePickerDialogCommand() {
            // The source picker is a one-time interaction. With SkipStrategy it is neither stored
            // nor reopened when a view attaches later.
            super("showSourcePickerDialog", SkipStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showSourcePickerDialog();
        }
    }

    @Override
    public void showSourcePickerDialog() {
        ShowSourcePickerDialogCommand command = new ShowSourcePickerDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showSourcePickerDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowImagePickerCommand extends ViewCommand<IntakeView> {

        ShowImagePickerCommand() {
            // Like the source picker, the image picker opens only on views attached at the time of
            // the call.
            super("showImagePicker", SkipStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showImagePicker();
        }
    }

    @Override
    public void showImagePicker() {
        ShowImagePickerCommand command = new ShowImagePickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showImagePicker();
        }

        viewCommands.afterApply(command);
    }

    public class CheckStoragePermissionCommand extends ViewCommand<IntakeView> {

        CheckStoragePermissionCommand() {
            // Permission checks are not recorded, so a check requested with no view attached never
            // happens and must be requested again.
            super("checkStoragePermission", SkipStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.checkStoragePermission();
        }
    }

    @Override
    public void checkStoragePermission() {
        CheckStoragePermissionCommand command = new CheckStoragePermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.checkStoragePermission();
        }

        viewCommands.afterApply(command);
    }

    public class CheckCameraPermissionCommand extends ViewCommand<IntakeView> {

        public final String message;

        CheckCameraPermissionCommand(String message) {
            // The message travels with the command but, under SkipStrategy, it is used only by
            // views attached at the time of the call.
            super("checkCameraPermission", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.checkCameraPermission(message);
        }
    }

    @Override
    public void checkCameraPermission(String message) {
        CheckCameraPermissionCommand command;
        command = new CheckCameraPermissionCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.checkCameraPermission(message);
        }

        viewCommands.afterApply(command);
    }

    public class BlockNextButtonCommand extends ViewCommand<IntakeView> {

        BlockNextButtonCommand() {
            // Paired with ActivateNextButtonCommand: whichever of the two was called most recently
            // is replayed last.
            super("blockNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.blockNextButton();
        }
    }

    @Override
    public void blockNextButton() {
        BlockNextButtonCommand command = new BlockNextButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.blockNextButton();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPhotoIdImageCommand extends ViewCommand<IntakeView> {

        public final Uri photoIdUri;

        ShowPhotoIdImageCommand(Uri photoIdUri) {
            // As with the profile image, only the latest photo ID URI survives in the queue for a
            // reattached view.
            super("showPhotoIdImage", AddToEndSingleStrategy.class);
            this.photoIdUri = photoIdUri;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showPhotoIdImage(photoIdUri);
        }
    }

    @Override
    public void showPhotoIdImage(Uri photoIdUri) {
        ShowPhotoIdImageCommand command;
        command = new ShowPhotoIdImageCommand(photoIdUri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            view.showPhotoIdImage(photoIdUri);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageResourceCommand extends ViewCommand<IntakeView> {

        public final int resId;

        ShowMessageResourceCommand(int resId) {
            // Carries a resource id rather than text. It is delivered once, like
            // ShowTextMessageCommand, with which it shares a tag.
            super("showMessage", OneExecutionStateStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(IntakeView mvpView) {
            mvpView.showMessageResource(resId);
        }
    }

    @Override
    public void showMessageResource(int resId) {
        ShowMessageResourceCommand command;
        command = new ShowMessageResourceCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (IntakeView view : views) {
            // The resource id is forwarded without change; turning it into text is left to each
            // view.
            view.showMessageResource(resId);
        }

        viewCommands.afterApply(command);
    }
}
