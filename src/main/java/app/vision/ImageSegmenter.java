/*
 * Segmenter contract that is also a lifecycle observer: once registered with a Lifecycle,
 * ON_DESTROY triggers close. segment returns a Task that resolves to ImageData.
 */
package app.vision;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public interface ImageSegmenter extends Closeable, LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override // java.io.Closeable, java.lang.AutoCloseable
    void close();

    Task<ImageData> segment(InputImage image);
}
