/*
 * Public mutable settings that reach CameraController through Camera2Source.setBlurOptions.
 * shouldLog filters a message level against the configured threshold.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BlurOptions {
  public BlurMode mode = BlurMode.blur;
  public Bitmap overlay = null;
  public int quality = 0;
  public float radius = 20f;
  public LogLevel logLevel = LogLevel.silent;
  public Listener listener = null;
  public boolean enabled = true;
  public boolean mirror = false;
  public boolean tinted = false;
  public float opacity = 50.0f;
  public float cornerRadius = 8.0f;
  public boolean clipToBounds = false;
  public RectF padding = new RectF(0, 40, 0, 20);

  /**
   * With debug every level passes, with warn every level but debug passes, with error only error
   * passes, and silent passes nothing.
   */
  public boolean shouldLog(LogLevel level) {
    if (logLevel == LogLevel.debug) return true;
    if (logLevel == LogLevel.warn && level != LogLevel.debug) return true;
    return logLevel == LogLevel.error && level == LogLevel.error;
  }

  public interface Listener {
    void onMessage(String message);
  }
}
