/*
 * Stand-in for one camera of the device (there is no camera device here): it opens at once and
 * streams the stand-in frames (FrameReader) into the analysis readers of the use cases that are
 * attached and active, and captures a still into the reader of a capture request. Into their
 * other surfaces (a video encoder's input, a preview's once it has one) it draws the image file
 * of the frames about ten times a second. See StandInCameraConfig.
 */
package device.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Surface;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class StandInCamera implements CameraInternal {
    private final LiveDataObservable<State> state = new LiveDataObservable<>();
    private final StandInCameraInfo info;
    private final StandInCameraControl control = new StandInCameraControl();
    private final Executor executor;
    private final Set<UseCase> attached = new LinkedHashSet<>();
    private final Set<UseCase> active = new LinkedHashSet<>();
    private final Set<FrameReader> streaming = new LinkedHashSet<>();
    private final Set<DeferrableSurface> drawn = new LinkedHashSet<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in camera drawing");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> drawing;
    private Bitmap frame;

    StandInCamera(String id, int lensFacing, Executor executor) {
        this.info = new StandInCameraInfo(id, lensFacing);
        this.executor = executor;
        state.postValue(State.CLOSED);
    }

    @Override
    public void open() {
        // Opening posts OPEN straight away, with no OPENING state in between as a real camera
        // reports.
        executor.execute(() -> {
            state.postValue(State.OPEN);
            info.setOpen(true);
        });
    }

    @Override
    public void close() {
        executor.execute(() -> {
            synchronized (this) {
                for (FrameReader reader : streaming) {
                    reader.stopStreaming();
                }
                streaming.clear();
                drawn.clear();
                stopDrawing();
            }
            state.postValue(State.CLOSED);
            info.setOpen(false);
        });
    }

    @Override
    public ListenableFuture<Void> release() {
        close();
        executor.execute(() -> state.postValue(State.RELEASED));
        return Futures.immediateFuture(null);
    }

    @Override
    public Observable<State> getCameraState() {
        return state;
    }

    @Override
    public void attachUseCases(Collection<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (attached.add(useCase)) {
                useCase.onSessionStart();
                useCase.onCameraControlReady();
            }
        }
        open();
        updateStreams();
    }

    @Override
    public void detachUseCases(Collection<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (attached.remove(useCase)) {
                useCase.onSessionStop();
            }
            active.remove(useCase);
        }
        updateStreams();
        if (attached.isEmpty()) {
            close();
        }
    }

    @Override
    public CameraControlInternal getCameraControlInternal() {
        return control;
    }

    @Override
    public CameraInfoInternal getCameraInfoInternal() {
        return info;
    }

    @Override
    public boolean isFrontFacing() {
        return info.getLensFacing() == androidx.camera.core.CameraSelector.LENS_FACING_FRONT;
    }

    @Override
    public void onUseCaseActive(UseCase useCase) {
        active.add(useCase);
        updateStreams();
    }

    @Override
    public void onUseCaseInactive(UseCase useCase) {
        active.remove(useCase);
        updateStreams();
    }

    @Override
    public void onUseCaseUpdated(UseCase useCase) {
        updateStreams();
    }

    @Override
    public void onUseCaseReset(UseCase useCase) {
        updateStreams();
    }

    /** Streams into the repeating surfaces of the attached, active use cases that are stand-in readers. */
    private synchronized void updateStreams() {
        Set<FrameReader> wanted = new LinkedHashSet<>();
        drawn.clear();
        for (UseCase useCase : attached) {
            if (!active.contains(useCase)) {
                continue;
            }
            for (DeferrableSurface surface : useCase.getSessionConfig().getRepeatingCaptureConfig().getSurfaces()) {
                FrameReader reader = FrameReader.of(surfaceOf(surface));
                if (reader != null) {
                    wanted.add(reader);
                } else {
                    drawn.add(surface);
                }
            }
        }
        if (drawn.isEmpty()) {
            stopDrawing();
        } else if (drawing == null) {
            drawing = clock.scheduleAtFixedRate(this::draw, 0, 100, TimeUnit.MILLISECONDS);
        }
        for (FrameReader reader : streaming) {
            if (!wanted.contains(reader)) {
                reader.stopStreaming();
            }
        }
        for (FrameReader reader : wanted) {
            if (!streaming.contains(reader)) {
                reader.startStreaming();
            }
        }
        streaming.clear();
        streaming.addAll(wanted);
    }

    private void stopDrawing() {
        if (drawing != null) {
            drawing.cancel(false);
            drawing = null;
        }
    }

    /** One frame into each drawn surface that has come (a surface still pending is skipped). */
    private void draw() {
        Set<DeferrableSurface> targets;
        synchronized (this) {
            targets = new LinkedHashSet<>(drawn);
            if (frame == null) {
                frame = BitmapFactory.decodeStream(FrameReader.class.getResourceAsStream("frame.jpg"));
            }
        }
        for (DeferrableSurface target : targets) {
            Surface surface = surfaceOf(target);
            // A surface not yet provided is skipped and tried again on the next tick, whereas a
            // real camera starts its session only once all its surfaces have come.
            if (surface == null || FrameReader.of(surface) != null || !surface.isValid()) {
                continue;
            }
            try {
                Canvas canvas = surface.lockCanvas(null);
                try {
                    // The image is drawn at its own size from the top-left corner and is not
                    // scaled to the surface, whereas a real camera fills each output at the size
                    // it was set up for.
                    canvas.drawBitmap(frame, 0, 0, null);
                } finally {
                    surface.unlockCanvasAndPost(canvas);
                }
            } catch (RuntimeException released) {
                // the surface went away between the check and the drawing: the frame is dropped
            }
        }
    }

    static Surface surfaceOf(DeferrableSurface surface) {
        ListenableFuture<Surface> future = surface.getSurface();
        try {
            return future.isDone() ? future.get() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
