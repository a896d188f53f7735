/*
 * Stand-in for the image reader that the device's camera fills (there is no camera device here):
 * its frames come from the image file frame.jpg beside this class. A streaming reader (analysis,
 * YUV_420_888) gets about ten frames a second, the file's luminance with neutral colour; a capture
 * (JPEG) gets the file's bytes. See StandInCameraConfig.
 */
package device.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.os.SystemClock;
import android.view.Surface;

import androidx.camera.core.FlashState;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.TagBundle;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

class FrameReader implements ImageReaderProxy {
    private static final long FRAME_INTERVAL_MS = 100;
    private static final Map<Surface, FrameReader> READERS = new ConcurrentHashMap<>();
    private static byte[] photo;

    private final int width;
    private final int height;
    private final int format;
    private final int maxImages;
    private final Surface surface = new Surface(new SurfaceTexture(0));
    private final ArrayDeque<ImageProxy> queue = new ArrayDeque<>();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in camera frames");
        thread.setDaemon(true);
        return thread;
    });
    private int open;
    private ScheduledFuture<?> stream;
    private OnImageAvailableListener listener;
    private Executor listenerExecutor;

    FrameReader(int width, int height, int format, int maxImages) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.maxImages = maxImages;
        READERS.put(surface, this);
    }

    /** The stand-in reader behind a camera output surface, or null for another surface (the preview's). */
    static FrameReader of(Surface surface) {
        return surface == null ? null : READERS.get(surface);
    }

    synchronized void startStreaming() {
        if (stream == null && !clock.isShutdown()) {
            stream = clock.scheduleAtFixedRate(this::deliver, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    synchronized void stopStreaming() {
        if (stream != null) {
            stream.cancel(false);
            stream = null;
        }
    }

    /** A still: the photo is delivered once. */
    void capture() {
        clock.execute(this::deliver);
    }

    private void deliver() {
        OnImageAvailableListener target;
        Executor executor;
        synchronized (this) {
            // With no listener set, the frame is dropped too, whereas a real reader still queues
            // it for the acquire calls.
            if (open >= maxImages || listener == null) {
                return; // a real reader drops the frame while all its images are held
            }
            queue.add(new Frame(this, planesOf(format, width, height)));
            open++;
            target = listener;
            executor = listenerExecutor;
        }
        executor.execute(() -> target.onImageAvailable(this));
    }

    synchronized void release(Frame frame) {
        open--;
    }

    @Override
    public synchronized ImageProxy acquireLatestImage() {
        while (queue.size() > 1) {
            queue.poll().close();
        }
        return queue.poll();
    }

    @Override
    public synchronized ImageProxy acquireNextImage() {
        return queue.poll();
    }

    @Override
    public void close() {
        stopStreaming();
        clock.shutdown();
        READERS.remove(surface);
        synchronized (this) {
            listener = null;
            queue.clear();
        }
        surface.release();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getImageFormat() {
        return format;
    }

    @Override
    public int getMaxImages() {
        return maxImages;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.listenerExecutor = executor;
    }

    @Override
    public synchronized void clearOnImageAvailableListener() {
        listener = null;
    }

    /** JPEG: the file's bytes in one plane; else YUV 4:2:0, the file's luminance scaled to the frame. */
    private static ByteBuffer[] planesOf(int format, int width, int height) {
        // A capture gets the file's bytes whatever width and height the reader was made with,
        // whereas a real camera encodes the still at the reader's size.
        byte[] jpeg = photo();
        if (format == android.graphics.ImageFormat.JPEG) {
            return new ByteBuffer[] {ByteBuffer.wrap(jpeg.clone())};
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x * image.getWidth() / width, y * image.getHeight() / height);
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                luminance[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
            }
        }
        // U and V are separate planes with pixel stride 1, whereas devices often give them
        // interleaved with stride 2, so readers should go by the reported strides.
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        Arrays.fill(chroma, (byte) 128);
        return new ByteBuffer[] {ByteBuffer.wrap(luminance), ByteBuffer.wrap(chroma), ByteBuffer.wrap(chroma.clone())};
    }

    private static synchronized byte[] photo() {
        if (photo == null) {
            try (InputStream in = FrameReader.class.getResourceAsStream("frame.jpg")) {
                photo = in.readAllBytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return photo;
    }

    /** One frame; its planes are the camera's buffers. */
    static class Frame implements ImageProxy {
        private final FrameReader reader;
        private final ByteBuffer[] buffers;
        /**
         * Nanoseconds, but only of millisecond granularity, taken from the uptime clock when the
         * frame is made rather than at exposure.
         */
        private final long timestamp = SystemClock.uptimeMillis() * 1_000_000L;
        private final ImageInfo info;
        private Rect cropRect;
        private boolean closed;

        Frame(FrameReader reader, ByteBuffer[] buffers) {
            this.reader = reader;
            this.buffers = buffers;
            this.cropRect = new Rect(0, 0, reader.width, reader.height);
            // Rotation is always 0 here, whereas a real camera reports the rotation that its
            // sensor's orientation needs.
            this.info = ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, 0, new Matrix(),
                    FlashState.UNKNOWN);
        }

        private int rowStride(int plane) {
            return reader.format == android.graphics.ImageFormat.JPEG ? 0 : plane == 0 ? reader.width : reader.width / 2;
        }

        private int pixelStride() {
            return reader.format == android.graphics.ImageFormat.JPEG ? 0 : 1;
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                reader.release(this);
            }
        }

        @Override
        public Rect getCropRect() {
            return new Rect(cropRect);
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect == null ? new Rect(0, 0, reader.width, reader.height) : new Rect(rect);
        }

        @Override
        public int getFormat() {
            return reader.format;
        }

        @Override
        public int getHeight() {
            return reader.height;
        }

        @Override
        public int getWidth() {
            return reader.width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy[] planes = new PlaneProxy[buffers.length];
            for (int i = 0; i < buffers.length; i++) {
                int index = i;
                planes[i] = new PlaneProxy() {
                    @Override
                    public int getRowStride() {
                        return rowStride(index);
                    }

                    @Override
                    public int getPixelStride() {
                        return pixelStride();
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return buffers[index];
                    }
                };
            }
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return info;
        }

        @Override
        public Image getImage() {
            return new FrameImage();
        }

        /** The same frame as the platform's Image, for code that reads the camera's own image. */
        private class FrameImage extends Image {
            @Override
            public int getFormat() {
                return reader.format;
            }

            @Override
            public int getWidth() {
                return reader.width;
            }

            @Override
            public int getHeight() {
                return reader.height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Plane[] getPlanes() {
                Plane[] planes = new Plane[buffers.length];
                for (int i = 0; i < buffers.length; i++) {
                    int index = i;
                    planes[i] = new Plane() {
                        @Override
                        public int getRowStride() {
                            return rowStride(index);
                        }

                        @Override
                        public int getPixelStride() {
                            return pixelStride();
                        }

                        @Override
                        public ByteBuffer getBuffer() {
                            return buffers[index];
                        }
                    };
                }
                return planes;
            }

            @Override
            public void close() {
                Frame.this.close();
            }
        }
    }
}
