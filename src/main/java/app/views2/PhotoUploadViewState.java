/*
 * Records each ShareView call as a Moxy command, forwards it to every attached ShareView, and
 * keeps whatever the command's strategy allows, so a newly attached view can be brought to the
 * current state. Each public method has its own nested command class, whose apply makes the same
 * ShareView call again. Three strategies are used. AddToEndSingleStrategy keeps the latest command
 * of each class. OneExecutionStateStrategy keeps a command until it has been shown once.
 * SkipStrategy keeps nothing, so those calls reach only the views attached at the time.
 */
package app.views2;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class PhotoUploadViewState extends MvpViewState<ShareView> implements ShareView {

    @Override
    public void hideMedia() {
        // hideMedia and startPlayback use two different AddToEndSingleStrategy classes, so each
        // keeps its own latest entry; the one called last sits later in the queue and is replayed
        // after the other.
        ActivateNextButtonCommand command = new ActivateNextButtonCommand();
        viewCommands.beforeApply(command);

        // Without a view the method stops here: AddToEndSingle commands are already queued for
        // replay, while SkipStrategy commands are simply lost.
        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.hideMedia();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDuration(int requestCode) {
        // SkipStrategy: the request code reaches showDuration only on views attached right now;
        // nothing is queued, so a view that attaches later never sees it.
        ShowDeniedPermissionDialogCommand command = new ShowDeniedPermissionDialogCommand(requestCode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showDuration(requestCode);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showImage(Uri uri) {
        // showImage and showVideo queue separate command classes, so a late view receives both the
        // latest image Uri and the latest video Uri, in the order they were last set.
        PhotoIdImageCommand command = new PhotoIdImageCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showImage(uri);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showVideo(Uri uri) {
        // The Uri reference is stored, so each replay passes the same Uri object to showVideo.
        ProfileImageCommand command = new ProfileImageCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showVideo(uri);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        // For example, showDialog, dismissDialog, showDialog leaves the queue as
        // HideProgressCommand then ShowProgressCommand, because AddToEndSingleStrategy removes the
        // older ShowProgressCommand and appends the new one; a late view therefore ends with the
        // dialog shown.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void dismissDialog() {
        // Calling dismissDialog last leaves HideProgressCommand at the end of the queue, so replay
        // ends with the dialog dismissed.
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // ShowErrorMessageCommand is one-execution: a message sent while detached is held until a
        // view attaches and is shown there once; with a view attached, afterApply removes it
        // straight away.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCaption(String permission) {
        // showCaption, stopPlayback, resetPlayer and releaseMedia all use SkipStrategy, so when no
        // view is attached these calls have no effect.
        CheckCameraPermissionCommand command = new CheckCameraPermissionCommand(permission);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showCaption(permission);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void stopPlayback() {
        // stopPlayback and startPlayback differ in strategy: this call is never queued, while
        // startPlayback's BlockNextButtonCommand is kept and replayed.
        ImagePickerCommand command = new ImagePickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.stopPlayback();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startPlayback() {
        BlockNextButtonCommand command = new BlockNextButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.startPlayback();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirm() {
        // ApproveDialogCommand is one-execution: if no view is attached it waits in the queue, is
        // shown once by the next view, and is then removed.
        ApproveDialogCommand command = new ApproveDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showConfirm();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorCode(int messageId) {
        // ShowMessageResIdCommand and ShowMessageCommand share the tag "showMessage" but are
        // separate classes, each delivered once, so a pending id error and a pending warning both
        // reach the next view.
        ShowMessageResIdCommand command = new ShowMessageResIdCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showErrorCode(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showWarning(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetPlayer() {
        // Nothing is stored for replay, so a resetPlayer issued while detached is not repeated
        // when a view comes back.
        CheckStoragePermissionCommand command = new CheckStoragePermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.resetPlayer();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void releaseMedia() {
        SourcePickerDialogCommand command = new SourcePickerDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.releaseMedia();
        }

        viewCommands.afterApply(command);
    }

    public class CheckCameraPermissionCommand extends ViewCommand<ShareView> {
        public final String permission;

        CheckCameraPermissionCommand(String permission) {
            super("checkCameraPermission", SkipStrategy.class);
            this.permission = permission;
        }

        @Override
        public void apply(ShareView view) {
            view.showCaption(permission);
        }
    }

    public class SourcePickerDialogCommand extends ViewCommand<ShareView> {
        SourcePickerDialogCommand() {
            super("showSourcePickerDialog", SkipStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.releaseMedia();
        }
    }

    public class ShowDeniedPermissionDialogCommand extends ViewCommand<ShareView> {
        public final int requestCode;

        ShowDeniedPermissionDialogCommand(int requestCode) {
            super("showDeniedPermissionDialog", SkipStrategy.class);
            this.requestCode = requestCode;
        }

        @Override
        public void apply(ShareView view) {
            view.showDuration(requestCode);
        }
    }

    public class CheckStoragePermissionCommand extends ViewCommand<ShareView> {
        CheckStoragePermissionCommand() {
            super("checkStoragePermission", SkipStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.resetPlayer();
        }
    }

    public class ImagePickerCommand extends ViewCommand<ShareView> {
        ImagePickerCommand() {
            super("showImagePicker", SkipStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.stopPlayback();
        }
    }

    public class PhotoIdImageCommand extends ViewCommand<ShareView> {
        public final Uri uri;

        PhotoIdImageCommand(Uri uri) {
            super("showPhotoIdImage", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ShareView view) {
            view.showImage(uri);
        }
    }

    public class ProfileImageCommand extends ViewCommand<ShareView> {
        public final Uri uri;

        ProfileImageCommand(Uri uri) {
            super("showProfileImage", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ShareView view) {
            view.showVideo(uri);
        }
    }

    /**
     * It carries no data; its presence in the queue alone makes a late view call hideMedia.
     */
    public class ActivateNextButtonCommand extends ViewCommand<ShareView> {
        ActivateNextButtonCommand() {
            super("activateNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.hideMedia();
        }
    }

    public class BlockNextButtonCommand extends ViewCommand<ShareView> {
        BlockNextButtonCommand() {
            super("blockNextButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.startPlayback();
        }
    }

    /**
     * Delivers showWarning once; the queue holds it only while no view has received it.
     */
    public class ShowMessageCommand extends ViewCommand<ShareView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ShareView view) {
            view.showWarning(message);
        }
    }

    public class ShowMessageResIdCommand extends ViewCommand<ShareView> {
        public final int messageResId;

        ShowMessageResIdCommand(int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(ShareView view) {
            view.showErrorCode(messageResId);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ShareView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ShareView view) {
            view.showErrorMessage(message);
        }
    }

    /**
     * ShowProgressCommand and HideProgressCommand are distinct classes, so AddToEndSingleStrategy
     * never lets one replace the other; only the call order decides which replays last.
     */
    public class ShowProgressCommand extends ViewCommand<ShareView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.showDialog();
        }
    }

    public class HideProgressCommand extends ViewCommand<ShareView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.dismissDialog();
        }
    }

    /**
     * Its strategy keeps it only until one view has shown it, so a reattaching view does not get
     * the confirm call a second time.
     */
    public class ApproveDialogCommand extends ViewCommand<ShareView> {
        ApproveDialogCommand() {
            super("showApproveDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.showConfirm();
        }
    }

    @Override
    public void setLoading(boolean show) {
        // Only the newest flag survives in the queue: setLoading(true) followed by
        // setLoading(false) replays just setLoading(false) to a view that attaches afterwards.
        SetLoadingCommand command = new SetLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.setLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMain() {
        // SkipStrategy applies here, so showMain affects only the views attached at the moment of
        // the call.
        ShowMainCommand command = new ShowMainCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showMain();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is kept across attaches, so a view that attaches during a load receives
     * setLoading(true) from this stored command.
     */
    public class SetLoadingCommand extends ViewCommand<ShareView> {
        public final boolean show;

        SetLoadingCommand(boolean show) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(ShareView view) {
            view.setLoading(show);
        }
    }

    public class ShowMainCommand extends ViewCommand<ShareView> {
        ShowMainCommand() {
            super("showMain", SkipStrategy.class);
        }

        @Override
        public void apply(ShareView view) {
            view.showMain();
        }
    }
}
