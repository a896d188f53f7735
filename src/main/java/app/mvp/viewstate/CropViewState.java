/*
 * Records and forwards PhotoCaptureView calls. Each method wraps its arguments in a ViewCommand,
 * queues it, passes the call to every attached view, then runs afterApply; when no view is
 * attached it returns straight after queuing. Replaying the queue when a view attaches restores
 * the photo, the preview bitmap, the edge points and the two capture states. Each of these is kept
 * as its latest value under AddToEndSingleStrategy. showErrorMessage, setFlashVisible and
 * showMessageResource use OneExecutionStateStrategy, so each reaches a view once and is then
 * removed.
 */
package app.mvp.viewstate;

import android.graphics.Bitmap;

import java.util.List;

import app.util.LineIntersector;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CropViewState extends MvpViewState<PhotoCaptureView> implements PhotoCaptureView {
    /**
     * Keeps both the bitmap reference and the flag, so a replay passes the very same Bitmap object
     * to showPhoto; no copy is made.
     */
    public class ShowImageCommand extends ViewCommand<PhotoCaptureView> {
        public final Bitmap bitmap;
        public final boolean flag;

        ShowImageCommand(Bitmap bitmap, boolean flag) {
            super("showImage", AddToEndSingleStrategy.class);
            this.bitmap = bitmap;
            this.flag = flag;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.showPhoto(bitmap, flag);
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so changes made to that list after showPoints
     * show up when the command is replayed.
     */
    public class ShowEdgePointsCommand extends ViewCommand<PhotoCaptureView> {
        public final List<LineIntersector.LinePoint> points;

        ShowEdgePointsCommand(List<LineIntersector.LinePoint> points) {
            super("showEdgePoints", AddToEndSingleStrategy.class);
            this.points = points;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.showPoints(points);
        }
    }

    public class UpdateButtonsCommand extends ViewCommand<PhotoCaptureView> {
        public final boolean enabled;

        UpdateButtonsCommand(boolean enabled) {
            super("updateButtons", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.setCaptureEnabled(enabled);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PhotoCaptureView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.showErrorMessage(text);
        }
    }

    /**
     * Replays setCaptureVisible; only the latest visibility is kept, so after
     * setCaptureVisible(true) then false a reattached view gets false.
     */
    public class ShowLoadingCommand extends ViewCommand<PhotoCaptureView> {
        public final boolean visible;

        ShowLoadingCommand(boolean visible) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.setCaptureVisible(visible);
        }
    }

    public class ShowCroppedImageCommand extends ViewCommand<PhotoCaptureView> {
        public final Bitmap bitmap;

        ShowCroppedImageCommand(Bitmap bitmap) {
            super("showCroppedImage", AddToEndSingleStrategy.class);
            this.bitmap = bitmap;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.showPreview(bitmap);
        }
    }

    /**
     * Replays setFlashVisible once. After delivery it is dropped, so a view recreated later does
     * not get this visibility back from the queue.
     */
    public class UpdateHintCommand extends ViewCommand<PhotoCaptureView> {
        public final boolean enabled;

        UpdateHintCommand(boolean enabled) {
            super("updateHint", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.setFlashVisible(enabled);
        }
    }

    /**
     * Replays showMessageResource once, then is removed from the queue.
     */
    public class ShowMessageResourceCommand extends ViewCommand<PhotoCaptureView> {
        public final int resourceId;

        ShowMessageResourceCommand(int resourceId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.resourceId = resourceId;
        }

        @Override
        public void apply(PhotoCaptureView viewState) {
            viewState.showMessageResource(resourceId);
        }
    }

    @Override
    public void setCaptureVisible(boolean visible) {
        ShowLoadingCommand command = new ShowLoadingCommand(visible);
        // Queuing comes before the view check, so the visibility is kept even with no view
        // attached. Returning early skips afterApply, which changes nothing for this
        // AddToEndSingle command.
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.setCaptureVisible(visible);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * With no view attached, the early return leaves this one-shot command queued, and the next
     * attach delivers it once before it is removed.
     */
    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        UpdateButtonsCommand command = new UpdateButtonsCommand(enabled);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.setCaptureEnabled(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void setFlashVisible(boolean enabled) {
        UpdateHintCommand command = new UpdateHintCommand(enabled);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.setFlashVisible(enabled);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The newest call replaces any earlier ShowImageCommand, so a reattached view gets only the
     * last bitmap and flag pair.
     */
    @Override
    public void showPhoto(Bitmap bitmap, boolean flag) {
        ShowImageCommand command = new ShowImageCommand(bitmap, flag);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.showPhoto(bitmap, flag);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Kept apart from ShowImageCommand, so a replay restores both the full photo and the preview,
     * in the order they were last queued.
     */
    @Override
    public void showPreview(Bitmap bitmap) {
        ShowCroppedImageCommand command = new ShowCroppedImageCommand(bitmap);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.showPreview(bitmap);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * A null or empty list is queued and forwarded as given; nothing here checks it.
     */
    @Override
    public void showPoints(List<LineIntersector.LinePoint> points) {
        ShowEdgePointsCommand command = new ShowEdgePointsCommand(points);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.showPoints(points);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot like showErrorMessage: delivered once, then removed; if no view is attached it
     * waits in the queue.
     */
    @Override
    public void showMessageResource(int resourceId) {
        ShowMessageResourceCommand command = new ShowMessageResourceCommand(resourceId);
        this.viewCommands.beforeApply(command);

        if(hasNotView()) {
            return;
        }

        for (PhotoCaptureView view : this.views) {
            view.showMessageResource(resourceId);
        }

        this.viewCommands.afterApply(command);
    }
}
